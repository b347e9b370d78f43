/*
 * Shows a dialog with three seek bars for days, hours and minutes, preset from an interval in
 * milliseconds. newInstance stores the interval and the tag of the fragment that should receive
 * the result. onAttach looks that fragment up as the DurationListener. onCreateDialog splits the
 * interval across the bars, wires listeners that mirror each bar into its label, and hands all
 * three bars to TimeSpanDialogListener for the OK button.
 */
package com.elvoto.pillorganizer.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvoto.pillorganizer.R;

public class IntervalPickerDialogFragment extends DialogFragment {
    /**
     * Stays null when the stored tag matches no fragment or the match is not a DurationListener;
     * the second case is only logged.
     */
    DurationListener listener;

    /**
     * interval must not be null, because putLong unboxes it.
     */
    public static IntervalPickerDialogFragment newInstance(Long interval, String listenerTag) {
        IntervalPickerDialogFragment fragment = new IntervalPickerDialogFragment();
        Bundle args = new Bundle();
        // Despite the key name, onCreateDialog's loop reads this value as milliseconds.
        args.putLong("interval_hour", interval);
        args.putString("listener_tag", listenerTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.interval_picker_dialog_layout, null, false);

        TextView minutesLabel = (TextView) view.findViewById(R.id.minutes_label);
        TextView hoursLabel = (TextView) view.findViewById(R.id.hours_label);
        TextView daysLabel = (TextView) view.findViewById(R.id.days_label);

        SeekBar minutes = (SeekBar) view.findViewById(R.id.minutes_seek_bar);
        SeekBar hours = (SeekBar) view.findViewById(R.id.hours_seek_bar);
        SeekBar days = (SeekBar) view.findViewById(R.id.days_seek_bar);

        Bundle arguments = getArguments();

        if (arguments != null) {
            long remaining = arguments.getLong("interval_hour");

            int minutesProgress = 0, hoursProgress = 0, daysProgress = 0;

            // Split the interval into whole days, hours and minutes
            while (remaining > 0) {
                // Whole days are taken one at a time, then hours, then minutes all at once. For
                // example, 90,061,000 ms gives 1 day, leaving 3,661,000; then 1 hour, leaving
                // 61,000; then 1 minute, with the last 1,000 ms dropped.
                if (remaining >= 24 * 60 * 60 * 1000) {
                    remaining -= 24 * 60 * 60 * 1000;
                    daysProgress++;
                    continue;
                }

                if (remaining >= 60 * 60 * 1000) {
                    remaining -= 60 * 60 * 1000;
                    hoursProgress++;
                } else if (remaining >= 60 * 1000) {
                    // Remaining here is under an hour, so this yields 0 to 59.
                    minutesProgress = (int) (remaining / (60 * 1000));
                    remaining = 0;
                } else {
                    // Less than a minute remains, so the leftover is discarded and the loop ends;
                    // an input of zero or less never enters the loop at all.
                    remaining = 0;
                }
            }

            // The labels are set by hand because the seek bar listeners are attached only after
            // setProgress, so those calls do not update the labels.
            minutesLabel.setText(String.valueOf(minutesProgress));
            hoursLabel.setText(String.valueOf(hoursProgress));
            daysLabel.setText(String.valueOf(daysProgress));

            minutes.setProgress(minutesProgress);
            hours.setProgress(hoursProgress);
            days.setProgress(daysProgress);

        }

        minutes.setOnSeekBarChangeListener(new MinutesSeekListener(this, minutesLabel));
        hours.setOnSeekBarChangeListener(new HoursSeekListener(this, hoursLabel));
        days.setOnSeekBarChangeListener(new DaysSeekListener(this, daysLabel));

        builder.setView(view);

        builder.setNegativeButton(R.string.cancel, new IntervalCancelListener(this));
        builder.setPositiveButton(R.string.ok, new TimeSpanDialogListener(this, minutes, hours, days));

        builder.setTitle(R.string.interval);

        return builder.create();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Reads the arguments, so the dialog must be created through newInstance. The target
            // fragment must be registered with the same fragment manager under that tag.
            this.listener = (DurationListener) getFragmentManager().findFragmentByTag(getArguments().getString("listener_tag"));
        } catch (ClassCastException e) {
            Log.e("Pill Organizer Logger", "Parent fragment must implements OnIntervalSetListener");
        }
    }
}
