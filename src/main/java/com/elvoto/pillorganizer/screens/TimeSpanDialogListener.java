/*
 * Dialog button handler that adds the minute, hour and day seek bars into milliseconds. When the
 * sum is positive it passes it to the dialog's listener and dismisses the dialog.
 */
package com.elvoto.pillorganizer.screens;

import android.content.DialogInterface;
import android.widget.SeekBar;

class TimeSpanDialogListener implements DialogInterface.OnClickListener {
    final IntervalPickerDialogFragment dialog;
    final SeekBar minutePicker;
    final SeekBar hourPicker;
    final SeekBar dayPicker;

    TimeSpanDialogListener(IntervalPickerDialogFragment dialog, SeekBar minutePicker, SeekBar hourPicker,
                           SeekBar dayPicker) {
        this.dialog = dialog;
        this.minutePicker = minutePicker;
        this.hourPicker = hourPicker;
        this.dayPicker = dayPicker;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Example: 30 minutes and 1 hour give 1,800,000 + 3,600,000 = 5,400,000 ms. The long
        // literals make each product long arithmetic rather than int.
        long duration = minutePicker.getProgress() * 60L * 1000 + hourPicker.getProgress
                () * 60L * 60 * 1000 + dayPicker.getProgress() * 24L * 60 * 60 * 1000;
        if (duration > 0) {
            dialog.listener.onDurationSelected(duration);
            dialog.dismiss();
        }
    }
}
