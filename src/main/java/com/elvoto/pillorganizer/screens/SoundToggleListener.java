/*
 * Passes a compound button's checked state to the alarm creator fragment's listener through
 * setVibrate, on every change of the check.
 */
package com.elvoto.pillorganizer.screens;

import android.widget.CompoundButton;

class SoundToggleListener implements CompoundButton.OnCheckedChangeListener {

    final AlarmCreatorFragment owner;

    SoundToggleListener(AlarmCreatorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.listener.setVibrate(isChecked);
    }
}
