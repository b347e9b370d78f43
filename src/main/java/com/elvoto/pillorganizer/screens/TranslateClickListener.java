/*
 * Click handler on the language screen that opens the translation activity, passing an application
 * code extra under ApplicationCode; the language screen stays open behind it.
 */
package com.elvoto.pillorganizer.screens;

import android.content.Intent;
import android.view.View;

import com.lorralix.android.transcommusdk.TransCommuActivity;

class TranslateClickListener implements View.OnClickListener {
    final LanguageFragment fragment;

    TranslateClickListener(LanguageFragment languageFragment) {
        fragment = languageFragment;
    }

    @Override
    public void onClick(View view) {
        //Open the TransCommu translation screen
        Intent intent = new Intent(fragment.getActivity(), TransCommuActivity.class);
        intent.putExtra("ApplicationCode", "YOUR_TRANSCOMMU_APPLICATION_CODE");
        fragment.startActivity(intent);
    }
}
