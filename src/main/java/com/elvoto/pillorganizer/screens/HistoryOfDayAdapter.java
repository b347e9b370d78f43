/*
 * Lists one day's dose records. Records with status -1 use their own row layout and all others use
 * the default row. Both rows show only the formatted time.
 */
package com.elvoto.pillorganizer.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.model.entities.DoseHistoryRecord;
import com.elvoto.pillorganizer.util.DateTimeUtils;

import java.util.List;

class HistoryOfDayAdapter extends ArrayAdapter {
    final HistoryOfDayFragment fragment;

    public HistoryOfDayAdapter(HistoryOfDayFragment fragment, List objects) {
        super(fragment.getActivity(), R.layout.history_of_day_item, objects);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null) {
            // getViewTypeCount and getItemViewType declare two types, so the list only passes a
            // convertView of the same type and a recycled row never needs a different layout.
            if (getItemViewType(position) == 0) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.history_of_day_item, null);
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.history_of_day_item_omitted, null);
            }
        }

        TextView timeLabel = (TextView) view.findViewById(R.id.time_label);
        DoseHistoryRecord item = (DoseHistoryRecord) getItem(position);

        timeLabel.setText(DateTimeUtils.formatTime(getContext(), item.getTimestamp()));

        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of values getItemViewType can return, which are 0 and 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        DoseHistoryRecord item = (DoseHistoryRecord) getItem(position);

        // Status -1 maps to type 1, the omitted layout, and any other status maps to 0.
        switch (item.getStatus()) {
            case -1:
                return 1;
        }

        return 0;
    }
}
