/*
 * Forwards a press of the dialog's positive button to the fragment's listener; with no listener
 * set, the press only does the dialog's default dismissal.
 */
package com.elvoto.pillorganizer.screens;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final AlertDialogFragment fragment;

    ConfirmClickListener(AlertDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (fragment.listener != null) {
            fragment.listener.onConfirm();
        }
    }
}
