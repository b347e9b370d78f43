/*
 * Save button handler for the language screen. It logs a change-language event and stores the
 * selected code under pill_organizer_language. It then finishes the current activity and starts a
 * new main menu activity.
 */
package com.elvoto.pillorganizer.screens;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.elvoto.pillorganizer.activity.MainMenuActivity;

class SaveLanguageClickListener implements View.OnClickListener{
    final LanguageFragment fragment;
    final Tracker tracker;
    final SharedPreferences preferences;

    SaveLanguageClickListener(LanguageFragment languageFragment, Tracker tracker,
                              SharedPreferences preferences){
        this.fragment = languageFragment;
        this.tracker = tracker;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View view) {
        tracker.send(
                new HitBuilders.EventBuilder().
                        setCategory("Flow action").
                        setAction("Change language").build());
        // commit writes synchronously, so the value is stored before the next activity is started.
        preferences.edit().putString("pill_organizer_language", fragment.selectedLanguage).commit();
        // finish does not destroy the activity at once, so getActivity still gives a context for
        // the intent below.
        fragment.getActivity().finish();
        Intent intent = new Intent(fragment.getActivity(), MainMenuActivity.class);
        fragment.startActivity(intent);
    }
}
