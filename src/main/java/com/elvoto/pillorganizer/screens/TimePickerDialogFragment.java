/*
 * Time-only dialog. newInstance stores a start time in milliseconds, the tag of the fragment to
 * notify and a time type chosen by the caller. onCreateDialog reads them, finds the listener by
 * tag, inflates the shared picker layout with the weekday row hidden, and sets the picker to the
 * start time's hour and minute. The OK button goes to TimePickerPositiveClickListener, which
 * reports the chosen time and the unchanged time type through OnTimeSetListener. Below API 21 the
 * picker's wheels are recolored through reflection.
 */
package com.elvoto.pillorganizer.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.elvoto.pillorganizer.R;

import java.lang.reflect.Field;
import java.util.Calendar;

public class TimePickerDialogFragment extends DialogFragment {

    /**
     * Filled in during onCreateDialog from the fragment with the listener tag, unless it is
     * already set. It stays null when no fragment has that tag or the cast fails, and then OK does
     * nothing.
     */
    OnTimeSetListener listener;

    /**
     * The values go into the argument Bundle, so a fragment recreated by the framework gets them
     * back; timeType is passed back as given and is not read here.
     */
    public static TimePickerDialogFragment newInstance(long timeInMillis, @NonNull String tag,
                                                       int timeType) {
        TimePickerDialogFragment fragment = new TimePickerDialogFragment();
        Bundle args = new Bundle();
        args.putLong("time_arg", timeInMillis);
        args.putString("listener_tag", tag);
        args.putInt("time_type_arg", timeType);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getLong returns 0 when the argument is missing, which puts the picker at the epoch in
        // local time.
        long initialTimeMillis = getArguments().getLong("time_arg");
        String listenerTag = getArguments().getString("listener_tag");
        int timeType = getArguments().getInt("time_type_arg");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(initialTimeMillis);

        // A fragment found by the tag that does not implement OnTimeSetListener is logged and
        // leaves listener null.
        if (listener == null) {
            try {
                listener = (OnTimeSetListener) getFragmentManager().findFragmentByTag(listenerTag);
            } catch (ClassCastException e) {
                Log.e("Pill Organizer Logger", "TimeAndDayPickerDialogFragment must be attach to " +
                        "activity which implements OnTimeSetListener");
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // build layout
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.time_picker_dialog,
                null);

        // This dialog always uses the default layout and hides its weekday row, so only the time
        // picker is shown.
        View containerView = contentView.findViewById(R.id.days_of_week_container);
        containerView.setVisibility(View.GONE);
        TimePicker timePicker = (TimePicker) contentView.findViewById(R.id.time_picker);
        // Only below API 21 are the number wheels recolored; newer versions keep the picker's own
        // styling.
        if (Build.VERSION.SDK_INT < 21) {
            tintTimePickerNumbers(timePicker);
        }

        // The picker's 12- or 24-hour display follows the device's time format setting.
        if (!android.text.format.DateFormat.is24HourFormat(getActivity())) {
            timePicker.setIs24HourView(false);
        } else {
            timePicker.setIs24HourView(true);
        }
        // Hour is read as 0 to 23, so a start time of 18:05 sets hour 18 and minute 5.
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

        // setup builder
        builder.setView(contentView);
        // The same calendar goes to the OK handler, which keeps its date and changes only hour and
        // minute.
        builder.setPositiveButton(getString(R.string.ok),
                new TimePickerPositiveClickListener(this, calendar, timePicker, timeType));

        return builder.create();
    }

    /**
     * Looks up the framework's hour, minute and AM/PM NumberPickers by their id names; if any one
     * is missing or of another type, none is tinted.
     */
    private void tintTimePickerNumbers(TimePicker picker) {
        Resources system = Resources.getSystem();
        int hourNumberPickerId = system.getIdentifier("hour", "id", "android");
        int minuteNumberPickerId = system.getIdentifier("minute", "id", "android");
        int amPmNumberPickerId = system.getIdentifier("amPm", "id", "android");

        if (!(picker.findViewById(hourNumberPickerId) instanceof NumberPicker)
                || !(picker.findViewById(minuteNumberPickerId) instanceof NumberPicker)
                || !(picker.findViewById(amPmNumberPickerId) instanceof NumberPicker)) {
            return;
        }
        NumberPicker hourNumberPicker = (NumberPicker) picker.findViewById(hourNumberPickerId);
        NumberPicker minuteNumberPicker = (NumberPicker) picker.findViewById(minuteNumberPickerId);
        NumberPicker amPmNumberPicker = (NumberPicker) picker.findViewById(amPmNumberPickerId);
        tintNumberPicker(hourNumberPicker);
        tintNumberPicker(minuteNumberPicker);
        tintNumberPicker(amPmNumberPicker);
    }

    /**
     * Recolors the private selector wheel Paint through reflection and the text of EditText
     * children, once per child. Failures are ignored, and a picker with no children stays
     * unchanged.
     */
    private void tintNumberPicker(NumberPicker picker) {
        final int count = picker.getChildCount();
        final int color = getResources().getColor(R.color.background_floating_material_dark);
        for (int i = 0; i < count; i++) {
            final View child = picker.getChildAt(i);
            try {
                final Field selectorWheelPaintField = picker.getClass()
                        .getDeclaredField("mSelectorWheelPaint");
                selectorWheelPaintField.setAccessible(true);
                ((Paint)selectorWheelPaintField.get(picker)).setColor(color);
                if (child instanceof EditText) {
                    ((EditText) child).setTextColor(color);
                }
                picker.invalidate();
            } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
                //Suppress
            }
        }
    }
}
