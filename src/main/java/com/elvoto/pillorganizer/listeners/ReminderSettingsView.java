/*
 * Contract for a reminder settings screen: setters push individual alarm fields into the view, and
 * getReminderSettings returns the values as an AlarmSettings object.
 */
package com.elvoto.pillorganizer.listeners;

import com.elvoto.pillorganizer.model.entities.AlarmSettings;

public interface ReminderSettingsView {

    void setLabel(String label);

    void setNote(String note);

    void setSnoozeMinutes(int snoozeMinutes);

    void setSnoozeAfterMinutes(int snoozeAfterMinutes);

    void setEnabled(boolean enabled);

    void setVibrate(boolean vibrate);

    void setThemeId(int themeId);

    void setSnoozeDuringCall(boolean snoozeDuringCall);

    AlarmSettings getReminderSettings();

    void setSoundUri(String soundUri);

    void setIncreasingVolume(boolean increasingVolume);
}
