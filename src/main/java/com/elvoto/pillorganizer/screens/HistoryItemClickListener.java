/*
 * Handles taps on a day's dose records. It builds a message from the record's status and time,
 * logs an event and shows a Snackbar. The Snackbar's remove action is a
 * HistoryRemoveClickListener, which reads this listener's fragment, adapter and tracker fields to
 * delete the record.
 */
package com.elvoto.pillorganizer.screens;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.model.entities.DoseHistoryRecord;
import com.elvoto.pillorganizer.util.DateTimeUtils;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryOfDayFragment fragment;
    final HistoryOfDayAdapter adapter;
    final Tracker tracker;

    HistoryItemClickListener(HistoryOfDayFragment fragment, HistoryOfDayAdapter adapter, Tracker tracker) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.tracker = tracker;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, final int position, long l) {
        DoseHistoryRecord item = (DoseHistoryRecord) adapter.getItem(position);

        // Once the fragment's view is gone, no event is logged and no Snackbar is shown.
        if (fragment.getView() != null) {
            String message;

            // Status -1 gives the omitted wording and every other status the taken wording; both
            // are followed by the formatted time of the record.
            switch (item.getStatus()) {
                case -1:
                    message = String.format("%s %s",
                            fragment.getString(R.string.pill_was_omitted),
                            DateTimeUtils.formatTime(fragment.getContext(), item.getTimestamp()));
                    break;
                default:
                    message = String.format("%s %s",
                            fragment.getString(R.string.pill_was_taken_at),
                            DateTimeUtils.formatTime(fragment.getContext(), item.getTimestamp()));
                    break;
            }

            tracker.send(new HitBuilders.EventBuilder().setCategory("Flow action").setAction("Show details about day in history").build());

            Snackbar snackbar = Snackbar.make(fragment.getView().findViewById(R.id.container), message, Snackbar.LENGTH_SHORT);

            // The action captures this exact record, so a later tap removes it even if the list
            // has changed in between.
            snackbar.setAction(R.string.remove, new HistoryRemoveClickListener(this, item));

            snackbar.getView().setBackgroundResource(R.color.gray_4);
            snackbar.show();
        }
    }
}
