/*
 * Settings screen for picking the app language. It reads the stored code from shared preferences,
 * or the device locale's language when none is stored, and preselects that code in a spinner. The
 * selection listener keeps selectedLanguage in step with the spinner. The save button writes the
 * code back and reopens the main menu, and a separate button opens a translation activity. A
 * screen view is also sent to the analytics tracker.
 */
package com.elvoto.pillorganizer.screens;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.elvoto.pillorganizer.PillOrganizerApplication;
import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.adapters.LabelSpinnerAdapter;
import com.elvoto.pillorganizer.model.interfaces.Language;

import java.util.Locale;

public class LanguageFragment extends Fragment {
    /**
     * Current language code. LanguageSelectedListener writes it and SaveLanguageClickListener
     * stores it.
     */
    String selectedLanguage;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_language_layout, container, false);

        //Shared preferences to commit language
        SharedPreferences preferences = getActivity().getSharedPreferences("pill_organizer_sp", Context.MODE_PRIVATE);

        //Analytics
        PillOrganizerApplication application = (PillOrganizerApplication) getActivity()
                .getApplication();
        Tracker t = application.getTracker();
        t.setScreenName("Settings");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // Example: with nothing saved on a device set to French, this yields "fr".
        selectedLanguage = preferences.getString("pill_organizer_language", Locale.getDefault().getLanguage());

        Button transCommu = (Button) mainView.findViewById(R.id.transcommu_button);
        transCommu.setOnClickListener(new TranslateClickListener(this));

        Spinner spinner = (Spinner) mainView.findViewById(R.id.languages_spinner);
        LabelSpinnerAdapter languageAdapter = new LabelSpinnerAdapter(getActivity());
        spinner.setAdapter(languageAdapter);

        // The spinner position for the code is looked up through Language.indexOfCode.
        spinner.setSelection(Language.indexOfCode(selectedLanguage));
        spinner.setOnItemSelectedListener(new LanguageSelectedListener(this, languageAdapter));


        Button save = (Button) mainView.findViewById(R.id.save_language);
        // The same preferences object and tracker are handed to the save handler, so it writes to
        // the file that was just read.
        save.setOnClickListener(new SaveLanguageClickListener(this, t, preferences));

        return mainView;
    }

}
