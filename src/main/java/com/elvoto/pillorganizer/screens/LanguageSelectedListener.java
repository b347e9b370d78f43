/*
 * Keeps LanguageFragment.selectedLanguage equal to the code of the Language chosen in the spinner,
 * and uses English when the spinner reports no selection. Nothing is stored until save is clicked.
 */
package com.elvoto.pillorganizer.screens;

import android.view.View;
import android.widget.AdapterView;

import com.elvoto.pillorganizer.adapters.LabelSpinnerAdapter;
import com.elvoto.pillorganizer.model.interfaces.Language;

class LanguageSelectedListener implements AdapterView.OnItemSelectedListener {
    final LanguageFragment fragment;
    final LabelSpinnerAdapter adapter;

    LanguageSelectedListener(LanguageFragment languageFragment, LabelSpinnerAdapter languageAdapter) {
        fragment = languageFragment;
        adapter = languageAdapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Adapter items are Language values, so the cast reads the code at that position.
        fragment.selectedLanguage = ((Language) adapter.getItem(position)).getCode();

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        fragment.selectedLanguage = Language.EN.getCode();

    }
}
