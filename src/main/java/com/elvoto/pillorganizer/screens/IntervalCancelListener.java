/*
 * Dismisses the interval picker when its negative button is pressed; nothing reaches the picker's
 * DurationListener.
 */
package com.elvoto.pillorganizer.screens;

import android.content.DialogInterface;

class IntervalCancelListener implements DialogInterface.OnClickListener {
    final IntervalPickerDialogFragment dialog;

    IntervalCancelListener(IntervalPickerDialogFragment intervalPickerDialogFragment) {
        this.dialog = intervalPickerDialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
