/*
 * OK-button handler for the time and day dialog. It collects the checked weekdays, or the record's
 * stored days when the toggles are hidden, and refuses an empty choice with a toast. Otherwise it
 * builds a new DosingTimeRecord from the picker's hour and minute, keeping the original record id
 * and setting the chosen day mask. It then passes that record and the list position it was opened
 * for to the dialog's listener.
 */
package com.elvoto.pillorganizer.screens;

import android.content.DialogInterface;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.model.entities.DosingTimeRecord;
import com.elvoto.pillorganizer.model.interfaces.Weekday;
import com.elvoto.pillorganizer.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class TimeAndDayPositiveClickListener implements DialogInterface.OnClickListener {

    final ToggleButton mondayToggle;
    final ToggleButton tuesdayToggle;
    final ToggleButton wednesdayToggle;
    final ToggleButton thursdayToggle;
    final ToggleButton fridayToggle;
    final ToggleButton saturdayToggle;
    final ToggleButton sundayToggle;
    /**
     * The record being edited; only its id and day mask are read, and it is never modified.
     */
    final DosingTimeRecord time;
    final TimeAndDayPickerDialogFragment fragment;
    final boolean daysOfWeekEnabled;
    /**
     * Calendar shared with the dialog, still holding the record's date; onClick overwrites its
     * hour and minute in place.
     */
    final Calendar calendar;
    final TimePicker timePicker;
    /**
     * List position handed back unchanged together with the new record.
     */
    final int position;

    TimeAndDayPositiveClickListener(TimeAndDayPickerDialogFragment fragment, DosingTimeRecord time,
                                    ToggleButton mondayToggle, ToggleButton tuesdayToggle,
                                    ToggleButton wednesdayToggle, ToggleButton thursdayToggle,
                                    ToggleButton fridayToggle, ToggleButton saturdayToggle,
                                    ToggleButton sundayToggle, boolean daysOfWeekEnabled,
                                    Calendar calendar, TimePicker timePicker, int position){
        this.fragment = fragment;
        this.time = time;
        this.mondayToggle = mondayToggle;
        this.tuesdayToggle = tuesdayToggle;
        this.wednesdayToggle = wednesdayToggle;
        this.thursdayToggle = thursdayToggle;
        this.fridayToggle = fridayToggle;
        this.saturdayToggle = saturdayToggle;
        this.sundayToggle = sundayToggle;
        this.daysOfWeekEnabled = daysOfWeekEnabled;
        this.calendar = calendar;
        this.timePicker = timePicker;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        List<Weekday> chosenDays = new ArrayList<>();
        List<Weekday> defaultDays = DateTimeUtils.decodeDays(time.getDayMask());
        // Toggles are read only while they are shown; otherwise the record keeps its days.
        if (daysOfWeekEnabled) {
            // The toggles are read from Monday to Sunday, so chosenDays is in that order whatever
            // the layout's order.
            if (mondayToggle.isChecked()) {
                chosenDays.add(Weekday.MONDAY);
            }
            if (tuesdayToggle.isChecked()) {
                chosenDays.add(Weekday.TUESDAY);
            }
            if (wednesdayToggle.isChecked()) {
                chosenDays.add(Weekday.WEDNESDAY);
            }
            if (thursdayToggle.isChecked()) {
                chosenDays.add(Weekday.THURSDAY);
            }
            if (fridayToggle.isChecked()) {
                chosenDays.add(Weekday.FRIDAY);
            }
            if (saturdayToggle.isChecked()) {
                chosenDays.add(Weekday.SATURDAY);
            }
            if (sundayToggle.isChecked()) {
                chosenDays.add(Weekday.SUNDAY);
            }
        } else {
            chosenDays = defaultDays;
        }
        // An empty choice is refused only while the toggles are shown; with hidden toggles an
        // empty stored mask still goes through. After the toast nothing is saved.
        if (chosenDays.isEmpty() && daysOfWeekEnabled) {
            Toast.makeText(fragment.getActivity(), R.string.add_at_least_one_day_of_week, Toast
                    .LENGTH_SHORT).show();
        } else {
            // Without a listener the edit is dropped without notice.
            if (fragment.listener == null) return;
            // Only hour and minute change. For example, a record at 08:00 with 21:15 chosen
            // becomes 21:15 on the same date before toReferenceDate converts it.
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
            Long referenceDate = DateTimeUtils.toReferenceDate(calendar.getTimeInMillis());
            DosingTimeRecord record = new DosingTimeRecord(referenceDate);
            // Copying the record id lets the listener match the new record to the one that was
            // edited.
            record.setRecordId(time.getRecordId());
            // sumWeights combines the chosen weekdays into the record's single day mask.
            record.setDayMask(DateTimeUtils.sumWeights(chosenDays));
            fragment.listener.onTimeSet(position, record);
        }
    }
}
