package com.elvoto.pillorganizer.screens;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the text of the pill name field into the reminder's label as it is typed.
 */
class PillNameTextWatcher implements TextWatcher {
    final AlarmCreatorFragment owner;

    PillNameTextWatcher(AlarmCreatorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.listener.setLabel(s.toString());
    }
}
