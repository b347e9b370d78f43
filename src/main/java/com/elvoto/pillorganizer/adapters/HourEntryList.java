/*
 * Manages an editable list of dosing times backed by a Realm list and reports adds, removals and
 * changes to a HourListListener. Each row view shows the formatted time, optionally the weekdays
 * decoded from the record's day mask, and a remove button on every row except the first. The class
 * does not keep the views it inflates. Removal therefore takes a row's index from its position in
 * its parent view group, which must match its index in hours.
 */
package com.elvoto.pillorganizer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.model.entities.DosingTimeRecord;
import com.elvoto.pillorganizer.model.interfaces.Weekday;
import com.elvoto.pillorganizer.util.DateTimeUtils;

import io.realm.RealmList;

import java.util.Calendar;
import java.util.List;

public class HourEntryList {

    private final Context context;
    /**
     * This is the caller's list, returned by getHours, so every change here alters that same list.
     */
    private final RealmList<DosingTimeRecord> hours;
    private final int layoutId;
    private HourListListener listener;
    private boolean showDaysOfWeek = true;

    public HourEntryList(final Context context, final RealmList<DosingTimeRecord> hours) {
        this.context = context;
        this.hours = hours;
        // A first day of week of 1 means Sunday, so Sunday-first locales get the US layout and all
        // others get the default one.
        this.layoutId = Calendar.getInstance().getFirstDayOfWeek() == 1
                ? R.layout.add_hour_us_layout
                : R.layout.add_hour_layout;
    }

    public View createView(final int index) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        bindView(index, view);

        return view;
    }

    public void bindView(final int index, final View view) {
        DosingTimeRecord hourRecord = getHour(index);

        TextView hourLabel = (TextView) view.findViewById(R.id.hour_label);
        hourLabel.setText(DateTimeUtils.formatTime(context, hourRecord.getTimeMillis()));

        View dayOfWeekContainer = view.findViewById(R.id.days_of_week_container);
        if(showDaysOfWeek) {
            dayOfWeekContainer.setVisibility(View.VISIBLE);
            View sunday = view.findViewById(R.id.sunday_info);
            View monday = view.findViewById(R.id.monday_info);
            View tuesday = view.findViewById(R.id.tuesday_info);
            View wednesday = view.findViewById(R.id.wednesday_info);
            View thursday = view.findViewById(R.id.thursday_info);
            View friday = view.findViewById(R.id.friday_info);
            View saturday = view.findViewById(R.id.saturday_info);

            // Each weekday view is enabled only if decodeDays lists that day for the record's
            // mask.
            List<Weekday> weekdays = DateTimeUtils.decodeDays(hourRecord.getDayMask());
            sunday.setEnabled(weekdays.contains(Weekday.SUNDAY));
            monday.setEnabled(weekdays.contains(Weekday.MONDAY));
            tuesday.setEnabled(weekdays.contains(Weekday.TUESDAY));
            wednesday.setEnabled(weekdays.contains(Weekday.WEDNESDAY));
            thursday.setEnabled(weekdays.contains(Weekday.THURSDAY));
            friday.setEnabled(weekdays.contains(Weekday.FRIDAY));
            saturday.setEnabled(weekdays.contains(Weekday.SATURDAY));
        } else {
            dayOfWeekContainer.setVisibility(View.GONE);
        }

        ImageButton removeButton = (ImageButton) view.findViewById(R.id.remove_hour_button);
        // The first entry cannot be removed, so its button is hidden instead of wired.
        if(index == 0) {
            removeButton.setVisibility(View.GONE);
        } else {
            removeButton.setOnClickListener(new HourRemoveClickListener(this, view));
        }
    }

    public void addHour(DosingTimeRecord hour) {
        // The incoming record is adjusted against the existing entries before it is appended, and
        // the listener receives the new last index.
        hour = adjustForDuplicates(hour);

        hours.add(hour);
        if (listener != null) {
            listener.onHourAdded(hours.size() - 1);
        }
    }

    // Shifts a clashing time by five minutes and bumps a clashing record id
    private DosingTimeRecord adjustForDuplicates(DosingTimeRecord hour) {
        for(DosingTimeRecord time : hours) {
            if(time.getTimeMillis().equals(hour.getTimeMillis())) {
                // Adds 300000 ms: a new 08:00 against an existing 08:00 becomes 08:05, and an
                // entry at 08:05 later in the scan shifts it again to 08:10.
                hour.setTimeMillis(hour.getTimeMillis() + 1000*60*5);
            }
            // A matching id is incremented and the whole list is rescanned recursively, so the id
            // keeps rising until no entry shares it.
            if(hour.getRecordId().equals(time.getRecordId())) {
                hour.setRecordId(hour.getRecordId() + 1);
                adjustForDuplicates(hour);
            }
        }
        return hour;
    }

    public void insertHour(final int position, DosingTimeRecord time) {
        // Replaces the entry in place without shifting the others; the position must already
        // exist.
        hours.set(position, time);
        if(listener != null) {
            listener.onHourChanged(position);
        }
    }

    public DosingTimeRecord getHour(final int index) {
        return hours.get(index);
    }

    public int getHourCount() {
        return hours.size();
    }

    void removeHourView(final View view) {
        // Called by HourRemoveClickListener; the row's place in its parent gives the list index.
        removeHour(indexOfView(view));
    }

    public void removeHour(final int position) {
        // An out-of-range position skips the removal, but the listener is still told.
        if(hours.size() > position) {
            hours.remove(position);
        }
        if(listener != null) {
            listener.onHourRemoved(position);
        }
    }

    public int indexOfView(final View view) {
        // The view must be attached, and its parent must hold only the rows, in list order.
        final ViewGroup parent = (ViewGroup) view.getParent();
        return parent.indexOfChild(view);
    }

    public RealmList<DosingTimeRecord> getHours() {
        return hours;
    }

    public void setListener(final HourListListener listener) {
        this.listener = listener;
    }

    public void setShowDaysOfWeek(final boolean showDaysOfWeek) {
        this.showDaysOfWeek = showDaysOfWeek;
        if(listener != null) {
            // Only position 0 is reported; the listener decides which rows to rebind.
            listener.onHourChanged(0);
        }
    }

    public boolean isShowDaysOfWeek() {
        return showDaysOfWeek;
    }

}
