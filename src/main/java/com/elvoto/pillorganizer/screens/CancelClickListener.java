package com.elvoto.pillorganizer.screens;

import android.content.DialogInterface;

/**
 * Closes an AlertDialogFragment without telling its listener.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final AlertDialogFragment fragment;

    CancelClickListener(AlertDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        fragment.dismiss();
    }
}
