/*
 * Editor action handler for the note field. On an Enter key event it hides the soft keyboard and
 * reports the action as handled.
 */
package com.elvoto.pillorganizer.screens;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class NoteEditorActionListener implements TextView.OnEditorActionListener {
    final NoteFragment fragment;

    NoteEditorActionListener(NoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        boolean result = false;
        // Actions from the keyboard's action button can arrive with a null KeyEvent. Those return
        // false, so the default handling runs.
        if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService
                    (Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
            }
            result = true;
        }
        return result;
    }
}
