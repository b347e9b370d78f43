package com.elvoto.pillorganizer.screens;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the text of the note field into the reminder's note as it is typed.
 */
class NoteTextWatcher implements TextWatcher {
    final NoteFragment fragment;

    NoteTextWatcher(NoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.listener.setNote(s.toString());
    }
}
