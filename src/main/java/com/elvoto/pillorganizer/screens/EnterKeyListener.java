/*
 * Handles editor actions for a text field in the alarm creator: a key event with the Enter key
 * code hides the soft keyboard and consumes the action.
 */
package com.elvoto.pillorganizer.screens;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class EnterKeyListener implements TextView.OnEditorActionListener {
    final AlarmCreatorFragment owner;

    EnterKeyListener(AlarmCreatorFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView view, int id, KeyEvent event) {
        boolean isEnterPressed = false;
        // Actions that come without a KeyEvent, or with any other key code, return false and are
        // left to default handling.
        if(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            isEnterPressed = true;
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        return isEnterPressed;
    }
}
