package com.elvoto.pillorganizer.screens;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.elvoto.pillorganizer.listeners.DateSelectionListener;

import java.util.Calendar;

/**
 * Picks a date for the start (which 0) or end (which 1) of a schedule. The picked day keeps the
 * time of day of the given timestamp and goes to the fragment under listenerTag.
 */
public class DatePickerDialog extends DialogFragment implements android.app.DatePickerDialog.OnDateSetListener {

    public static DatePickerDialog newInstance(Long timestamp, int which, String listenerTag) {
        DatePickerDialog dialog = new DatePickerDialog();
        Bundle arguments = new Bundle();
        arguments.putLong("date_timestamp", timestamp);
        arguments.putInt("date_which", which);
        arguments.putString("listener_tag", listenerTag);
        dialog.setArguments(arguments);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(getArguments().getLong("date_timestamp"));
        return new android.app.DatePickerDialog(getActivity(), this, date.get(Calendar.YEAR),
                date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(getArguments().getLong("date_timestamp"));
        date.set(year, month, dayOfMonth);
        DateSelectionListener listener = (DateSelectionListener) getFragmentManager()
                .findFragmentByTag(getArguments().getString("listener_tag"));
        listener.onDateSelected(date.getTimeInMillis(), getArguments().getInt("date_which"));
    }
}
