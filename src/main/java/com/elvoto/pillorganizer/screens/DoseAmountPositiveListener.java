/*
 * OK handler for the dose amount dialog. It passes the picker's value to the dialog's listener,
 * then dismisses the dialog.
 */
package com.elvoto.pillorganizer.screens;

import android.content.DialogInterface;
import android.widget.NumberPicker;

class DoseAmountPositiveListener implements DialogInterface.OnClickListener
{
    final DoseAmountDialog dialog;
    final NumberPicker picker;

    DoseAmountPositiveListener( DoseAmountDialog dialog, NumberPicker picker)
    {
        this.dialog = dialog;
        this.picker = picker;
    }

    @Override
    public void onClick(
            DialogInterface dialog,
            final int which )
    {
        // The picker is held directly, so its value is read at click time.
        this.dialog.listener.onAmountSet(picker.getValue());
        this.dialog.dismiss();
    }
}
