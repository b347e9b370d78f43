/*
 * Click handler for the add button on the card list. It opens the creator screen and then finishes
 * the hosting activity.
 */
package com.elvoto.pillorganizer.screens;

import android.content.Intent;
import android.view.View;

import com.elvoto.pillorganizer.activity.CreatorActivity;

class AddCardClickListener implements View.OnClickListener{
    final CardsListFragment fragment;

    AddCardClickListener(CardsListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // No dosing_id extra is added here. The card-item click path does add one.
        Intent intent = new Intent(fragment.getActivity(), CreatorActivity.class);
        fragment.startActivity(intent);
        fragment.getActivity().finish();

    }
}
