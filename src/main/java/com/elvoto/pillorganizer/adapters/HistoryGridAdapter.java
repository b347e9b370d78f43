/*
 * Grid adapter showing one cell per calendar day on which the id passed in has dose records.
 * buildGroups loads the records through DoseRecorder, buckets them by DayKey and keeps the keys in
 * first-seen order, so that each position maps to one day. Each cell shows the day as day.month
 * above the year, and notifyDataSetChanged reloads everything from the recorder first.
 */
package com.elvoto.pillorganizer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.info.DoseRecorder;
import com.elvoto.pillorganizer.model.entities.DoseHistoryRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryGridAdapter extends ArrayAdapter {

    private final Context context;
    /**
     * Maps each DayKey to an ArrayList of that day's DoseHistoryRecord entries.
     */
    private final HashMap groups;
    /**
     * Holds the distinct keys in the order of their first record; the list index is the adapter
     * position.
     */
    private final List dayKeys;
    private int userId;

    @Override
    public Object getItem(int position) {
        return getDayKey(position);
    }

    public HistoryGridAdapter(Context context, int resource, int userId) {
        super(context, resource);
        this.context = context;
        this.userId = userId;
        groups = new HashMap();
        dayKeys = new ArrayList();
        buildGroups();
    }

    @Override
    public int getCount() {
        // Equals dayKeys.size() because both collections are filled together.
        return groups.size();
    }

    public DayKey getDayKey(int position) {
        return (DayKey) dayKeys.get(position);
    }

    public ArrayList getDayItems(int position) {
        DayKey key = getDayKey(position);
        return (ArrayList) groups.get(key);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.history_grid_item, null);
        }
        DayKey dayKey = getDayKey(position);
        TextView dayLabel = (TextView) view.findViewById(R.id.day_label);
        TextView yearLabel = (TextView) view.findViewById(R.id.year_label);
        String day = String.valueOf(dayKey.getDay());
        // The month is zero-based, so 1 is added; month 2 becomes "3" and is padded to "03", while
        // the day stays unpadded, as in "7.03".
        String month = String.valueOf(dayKey.getMonth() + 1);
        String monthFormatted = month.length() < 2 ? "0" + month : month;
        dayLabel.setText(String.format("%s.%s", day, monthFormatted));
        yearLabel.setText(String.valueOf(dayKey.getYear()));

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // The regroup must run before super notifies observers, or they would read the old groups.
        buildGroups();
        super.notifyDataSetChanged();
    }

    private void buildGroups() {
        DoseRecorder doseRecorder = new DoseRecorder();
        List<DoseHistoryRecord> records = doseRecorder.findDoses(userId);
        groups.clear();
        dayKeys.clear();
        for(DoseHistoryRecord record : records) {
            DayKey key = new DayKey(this, record.getTimestamp());
            // DayKey equality lets records from different times on the same day land in one list.
            if(groups.containsKey(key)) {
                ArrayList dayHistory = (ArrayList) groups.get(key);
                dayHistory.add(record);
            } else {
                ArrayList dayHistory = new ArrayList();
                dayHistory.add(record);
                groups.put(key, dayHistory);
                dayKeys.add(key);
            }
        }
    }

}
