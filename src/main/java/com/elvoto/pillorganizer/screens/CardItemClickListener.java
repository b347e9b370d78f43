/*
 * Item click handler for the card list. It opens the creator for the tapped card by passing that
 * card's reminder id as the dosing_id extra, then finishes the list activity.
 */
package com.elvoto.pillorganizer.screens;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvoto.pillorganizer.adapters.PillListAdapter;
import com.elvoto.pillorganizer.activity.CreatorActivity;

class CardItemClickListener implements AdapterView.OnItemClickListener{
    final CardsListFragment fragment;
    final PillListAdapter adapter;

    CardItemClickListener(CardsListFragment fragment, PillListAdapter adapter){
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        Intent intent = new Intent(fragment.getActivity(), CreatorActivity.class);
        // The click position indexes the adapter's pills, so tapping the third row sends the
        // reminder id of getPillAt(2).
        intent.putExtra("dosing_id", adapter.getPillAt(i).getReminderId());
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }
}
