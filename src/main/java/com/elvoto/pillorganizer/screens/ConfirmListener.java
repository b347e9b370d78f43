package com.elvoto.pillorganizer.screens;

/**
 * Told when the user confirms an AlertDialogFragment.
 */
public interface ConfirmListener {
    void onConfirm();
}
