package com.elvoto.pillorganizer.listeners;

import com.elvoto.pillorganizer.model.entities.AlarmSettings;

/**
 * Screen for reminder settings: receives the values to display and returns the edited
 * AlarmSettings through getReminderSettings.
 */
public interface ReminderSettingsView {

    void setLabel(String label);

    void setSubtitle(String subtitle);

    void setWeekdays(int weekdayBitmask);

    void setFrequency(int repeatCount);

    void setEnabled(boolean active);

    void setVibrate(boolean vibrate);

    void setSelectedIndex(int intValue);

    void setAlwaysOn(boolean repeating);

    AlarmSettings getReminderSettings();

    void setCaption(String defaultWeekCaption);

    void setAlarmSound(boolean enabled);
}
