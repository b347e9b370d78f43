/*
 * Forwards the checkbox state to the creator fragment's listener as the snooze-during-call
 * setting, which is true when checked.
 */
package com.elvoto.pillorganizer.screens;

import android.widget.CompoundButton;

class ReminderCheckListener implements CompoundButton.OnCheckedChangeListener{
    final AlarmCreatorFragment settings;

    ReminderCheckListener(AlarmCreatorFragment settings){
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        settings.listener.setSnoozeDuringCall(b);
    }
}
