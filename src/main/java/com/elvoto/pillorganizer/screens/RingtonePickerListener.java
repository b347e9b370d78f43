/*
 * Launches the system ringtone picker for ringtone and alarm sounds, with the alarm's current
 * sound preselected. The picked sound comes back to the owner fragment's activity result under the
 * DEFAULT_COUNT request code.
 */
package com.elvoto.pillorganizer.screens;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.util.IntDefaults;

class RingtonePickerListener implements View.OnClickListener {
    final AlarmCreatorFragment owner;

    RingtonePickerListener(AlarmCreatorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
                RingtoneManager.TYPE_RINGTONE | RingtoneManager.TYPE_ALARM);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, owner.getString(R.string.select_sound));
        // When an alarm is loaded, its stored sound replaces any soundUri the fragment already
        // holds, so the picker opens on the saved value.
        if (owner.alarm != null) {
            owner.soundUri = owner.alarm.getSound();
        }
        // A null sound and the value "alarm_without_sound" are not parsed; the picker gets a null
        // existing URI instead.
        Uri uri = owner.soundUri != null && !owner.soundUri.equals("alarm_without_sound") ?
                Uri.parse(owner.soundUri) : null;
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, uri);
        owner.startActivityForResult(intent, IntDefaults.DEFAULT_COUNT.intValue());
    }
}
