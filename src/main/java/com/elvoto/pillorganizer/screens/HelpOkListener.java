/*
 * OK handler for the help dialog. It dismisses the dialog fragment it was built with, not the
 * passed DialogInterface.
 */
package com.elvoto.pillorganizer.screens;

import android.content.DialogInterface;

class HelpOkListener implements DialogInterface.OnClickListener
{
    final HelpDialog dialog;

    HelpOkListener( final HelpDialog helpDialog )
    {
        this.dialog = helpDialog;
    }

    @Override
    public void onClick(
            DialogInterface dialog, final int which )
    {
        this.dialog.dismiss();
    }
}
