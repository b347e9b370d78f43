/*
 * Deletes the record behind a Snackbar's remove action inside a write transaction on the day
 * screen's Realm instance. It then refreshes the list and goes back once the day has no records
 * left.
 */
package com.elvoto.pillorganizer.screens;

import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.elvoto.pillorganizer.model.entities.DoseHistoryRecord;

class HistoryRemoveClickListener implements View.OnClickListener {
    final HistoryItemClickListener parent;
    final DoseHistoryRecord item;

    HistoryRemoveClickListener(HistoryItemClickListener parent, DoseHistoryRecord item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        parent.tracker.send(new HitBuilders.EventBuilder().setCategory("Edit action").setAction("Remove item from history").build());

        parent.fragment.realm.beginTransaction();
        // Finds the record whose "id" equals the item's dose id and deletes the first match.
        parent.fragment.realm.where(DoseHistoryRecord.class).equalTo("id", item.getDoseId()).findFirst()
                .removeFromRealm();
        parent.fragment.realm.commitTransaction();

        parent.adapter.notifyDataSetChanged();

        // Removing the last record leaves the day screen through a back press, which pops it from
        // the back stack so HistoryFragment refreshes its grid.
        if (parent.adapter.isEmpty()) {
            parent.fragment.getActivity().onBackPressed();
        }
    }
}
