/*
 * Cancel button handler for the dose amount dialog. It only dismisses the dialog fragment, so no
 * amount reaches the listener.
 */
package com.elvoto.pillorganizer.screens;

import android.content.DialogInterface;

class DoseAmountCancelListener implements DialogInterface.OnClickListener
{
    final DoseAmountDialog dialog;

    DoseAmountCancelListener( final DoseAmountDialog dialog )
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(
            DialogInterface dialog,
            final int which )
    {
        this.dialog.dismiss();
    }
}
