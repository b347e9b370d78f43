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
        // An empty field leaves the reminder without a label, so it is refused as an unnamed one.
        owner.listener.setLabel(s.length() > 0 ? s.toString() : null);
    }
}
