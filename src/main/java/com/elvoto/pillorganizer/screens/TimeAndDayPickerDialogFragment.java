/*
 * Dialog that edits one dosing time record: its hour and minute, and optionally its weekdays.
 * newInstance packs the record, its list position, the weekday flag and the tag of the fragment to
 * notify into the arguments. onCreateDialog unpacks them, finds the listener by that tag, inflates
 * a layout chosen by the locale's first weekday, and seeds the toggles and time picker from the
 * record. The OK button hands the widgets and the calendar to TimeAndDayPositiveClickListener,
 * which builds the edited record and calls onTimeSet. Below API 21 the picker's wheels are
 * recolored through reflection.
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
import android.widget.ToggleButton;

import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.model.entities.DosingTimeRecord;
import com.elvoto.pillorganizer.model.interfaces.Weekday;
import com.elvoto.pillorganizer.util.DateTimeUtils;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

public class TimeAndDayPickerDialogFragment extends DialogFragment {

    /**
     * Filled in during onCreateDialog from the fragment found by the listener tag, unless it is
     * already set. It stays null when no fragment has that tag or the cast fails, and then OK does
     * nothing.
     */
    OnTimeAndDaySetListener listener;

    /**
     * The values go into the argument Bundle, so a fragment recreated by the framework gets them
     * back; the record is stored with putSerializable.
     */
    public static TimeAndDayPickerDialogFragment newInstance(int position,
                                                             DosingTimeRecord dosingTimeRecord,
                                                             boolean showWeekdays,
                                                             @NonNull String listenerTag) {
        TimeAndDayPickerDialogFragment fragment = new TimeAndDayPickerDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("time_arg", dosingTimeRecord);
        args.putString("listener_tag", listenerTag);
        args.putInt("position_arg", position);
        args.putBoolean("days_of_week", showWeekdays);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DosingTimeRecord dosingTimeRecord = (DosingTimeRecord) getArguments()
                .getSerializable("time_arg");
        String listenerTag = getArguments().getString("listener_tag");
        int position = getArguments().getInt("position_arg");
        boolean showWeekdays = getArguments().getBoolean("days_of_week");
        Calendar calendar = Calendar.getInstance();
        // A record argument is required; a null record fails at the getTimeMillis call below.
        assert dosingTimeRecord != null;
        // The calendar starts at the record's time and keeps its date and seconds; the OK handler
        // later replaces only the hour and minute.
        calendar.setTimeInMillis(dosingTimeRecord.getTimeMillis());


        // A listener set before the dialog is built is kept. Otherwise the fragment with the given
        // tag is looked up; one that does not implement the interface is logged and leaves
        // listener null.
        if (listener == null) {
            try {
                listener = (OnTimeAndDaySetListener) getFragmentManager()
                        .findFragmentByTag(listenerTag);
            } catch (ClassCastException e) {
                Log.e("Pill Organizer Logger", "TimeAndDayPickerDialogFragment must be attach to " +
                        "activity which implements OnTimeSetListener");
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // build layout
        int layoutId = calendar.getFirstDayOfWeek() == Calendar.SUNDAY ?
                R.layout.time_picker_dialog_us : R.layout.time_picker_dialog;
        // The US layout is used when the locale's week starts on Sunday, the default layout
        // otherwise. Both must contain the day container, the seven toggle ids and the time picker
        // id used below.
        View contentView = LayoutInflater.from(getActivity()).inflate(layoutId, null);

        View containerView = contentView.findViewById(R.id.days_of_week_container);
        // The row is shown first and hidden below when weekdays are not requested. The toggles are
        // looked up either way because they are all passed to the OK handler.
        containerView.setVisibility(View.VISIBLE);
        final ToggleButton mondayToggle = (ToggleButton) containerView.findViewById(R.id
                .monday_toggle);
        final ToggleButton tuesdayToggle = (ToggleButton) containerView.findViewById(R.id
                .tuesday_toggle);
        final ToggleButton wednesdayToggle = (ToggleButton) containerView.findViewById(R.id
                .wednesday_toggle);
        final ToggleButton thursdayToggle = (ToggleButton) containerView.findViewById(R.id
                .thursday_toggle);
        final ToggleButton fridayToggle = (ToggleButton) containerView.findViewById(R.id
                .friday_toggle);
        final ToggleButton saturdayToggle = (ToggleButton) containerView.findViewById(R.id
                .saturday_toggle);
        final ToggleButton sundayToggle = (ToggleButton) containerView.findViewById(R.id
                .sunday_toggle);

        if (showWeekdays) {
            // decodeDays turns the record's day mask into weekdays, and each weekday checks its
            // toggle; the rest keep the state the layout gives them.
            List<Weekday> defaultDays = DateTimeUtils.decodeDays(dosingTimeRecord.getDayMask());
            for (Weekday weekday : defaultDays) {
                switch (weekday) {
                    case MONDAY:
                        mondayToggle.setChecked(true);
                        break;
                    case TUESDAY:
                        tuesdayToggle.setChecked(true);
                        break;
                    case WEDNESDAY:
                        wednesdayToggle.setChecked(true);
                        break;
                    case THURSDAY:
                        thursdayToggle.setChecked(true);
                        break;
                    case FRIDAY:
                        fridayToggle.setChecked(true);
                        break;
                    case SATURDAY:
                        saturdayToggle.setChecked(true);
                        break;
                    case SUNDAY:
                        sundayToggle.setChecked(true);
                        break;
                }
            }
        } else {
            containerView.setVisibility(View.GONE);
        }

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
        // The hour comes from HOUR_OF_DAY in the 0 to 23 range. For example, 14:30 sets hour 14
        // and minute 30, and the 12-hour view shows it as 2:30 PM.
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

        // setup builder
        builder.setView(contentView);
        // The handler reads the toggles and the picker only when OK is clicked. No negative button
        // is set, so closing the dialog any other way leaves the record unchanged.
        builder.setPositiveButton(getString(R.string.ok),
                new TimeAndDayPositiveClickListener(this, dosingTimeRecord,
                        mondayToggle, tuesdayToggle, wednesdayToggle,
                        thursdayToggle, fridayToggle, saturdayToggle,
                        sundayToggle, showWeekdays, calendar, timePicker, position));

        return builder.create();
    }

    /**
     * Finds the framework's hour, minute and AM/PM NumberPickers by their id names. If any one of
     * them is missing or is not a NumberPicker, none of them is tinted.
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
     * For each child of the picker, sets the color of the private selector wheel Paint through
     * reflection and the text color of any EditText child. A reflection failure is ignored,
     * leaving that step untinted. A picker with no children is not changed at all.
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
