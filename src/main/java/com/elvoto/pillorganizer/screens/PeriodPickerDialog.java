package com.elvoto.pillorganizer.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.listeners.TimeSetListener;

/**
 * Picks a number of days: which 0 is the days amount, which 1 the break days. The result goes to
 * the fragment under listenerTag as onTimeSet(days, which).
 */
public class PeriodPickerDialog extends DialogFragment implements DialogInterface.OnClickListener {

    private NumberPicker picker;

    public static PeriodPickerDialog newInstance(Integer days, int which, String listenerTag) {
        PeriodPickerDialog dialog = new PeriodPickerDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("period_days", days);
        arguments.putInt("period_which", which);
        arguments.putString("listener_tag", listenerTag);
        dialog.setArguments(arguments);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.dose_amount_dialog_layout, null, false);
        picker = (NumberPicker) content.findViewById(R.id.number_picker);
        picker.setMinValue(1);
        picker.setMaxValue(365);
        picker.setValue(getArguments().getInt("period_days"));
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getInt("period_which") == 0 ? R.string.days_amount : R.string.days_break)
                .setView(content)
                .setPositiveButton(R.string.ok, this)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TimeSetListener listener = (TimeSetListener) getFragmentManager()
                .findFragmentByTag(getArguments().getString("listener_tag"));
        listener.onTimeSet(picker.getValue(), getArguments().getInt("period_which"));
    }
}
