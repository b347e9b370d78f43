/*
 * Mirrors the minutes seek bar's progress into its label while the interval dialog is open; touch
 * start and stop are ignored.
 */
package com.elvoto.pillorganizer.screens;

import android.widget.SeekBar;
import android.widget.TextView;

class MinutesSeekListener implements SeekBar.OnSeekBarChangeListener {

    final IntervalPickerDialogFragment dialog;
    final TextView label;

    MinutesSeekListener(IntervalPickerDialogFragment dialog, TextView minutesLabel) {
        this.dialog = dialog;
        this.label = minutesLabel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // The raw progress is shown as a bare number, with no unit.
        label.setText(String.valueOf(i));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
