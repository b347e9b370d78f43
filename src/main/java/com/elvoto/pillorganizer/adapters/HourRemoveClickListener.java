/*
 * Remove-button click handler that holds the row view it belongs to and passes that row, not the
 * clicked button, to HourEntryList for removal.
 */
package com.elvoto.pillorganizer.adapters;

import android.view.View;

class HourRemoveClickListener implements View.OnClickListener {

    final HourEntryList adapter;
    final View view;

    HourRemoveClickListener(HourEntryList adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(final View v) {
        adapter.removeHourView(view);
    }
}
