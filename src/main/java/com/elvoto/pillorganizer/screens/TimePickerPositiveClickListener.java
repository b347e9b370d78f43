/*
 * OK-button handler for the time-only dialog: it writes the picker's hour and minute into the
 * shared calendar, converts the result with toReferenceDate and passes it, with the time type, to
 * the dialog's listener.
 */
package com.elvoto.pillorganizer.screens;

import android.content.DialogInterface;
import android.widget.TimePicker;

import com.elvoto.pillorganizer.util.DateTimeUtils;

import java.util.Calendar;

class TimePickerPositiveClickListener implements DialogInterface.OnClickListener {

    final TimePickerDialogFragment fragment;
    final Calendar calendar;
    final TimePicker picker;
    final int timeType;

    TimePickerPositiveClickListener(TimePickerDialogFragment fragment, Calendar calendar,
                                    TimePicker picker, int timeType) {
        this.fragment = fragment;
        this.calendar = calendar;
        this.picker = picker;
        this.timeType = timeType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When no listener was found, the choice is dropped and nothing is reported.
        if (fragment.listener == null) return;
        // Date and seconds stay as in the starting time; only the hour and minute are replaced.
        calendar.set(Calendar.HOUR_OF_DAY, picker.getCurrentHour());
        calendar.set(Calendar.MINUTE, picker.getCurrentMinute());
        Long referenceDate = DateTimeUtils.toReferenceDate(calendar.getTimeInMillis());
        fragment.listener.onTimeSet(referenceDate, timeType);
    }
}
