/*
 * Robolectric tests of the reminder editor's per-type rules and of how the card list shows a
 * reminder's status. Most tests open CreatorActivity through the inherited editor helper and go to
 * the dosing tab. They act on its widgets or on the dialog a widget opens, then read the result
 * back from activity.alarm, the reminder being edited. Dialogs are confirmed through answer, which
 * idles before pressing the button. The validator and card tests build AlarmSettings directly and
 * need no activity.
 */
package com.elvoto.pillorganizer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elvoto.pillorganizer.AppTestCase;
import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.adapters.PillListAdapter;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.model.entities.DosingSchedule;
import com.elvoto.pillorganizer.model.entities.DosingTimeRecord;
import com.elvoto.pillorganizer.model.interfaces.DosingType;
import com.elvoto.pillorganizer.model.interfaces.Weekday;
import com.elvoto.pillorganizer.util.DateTimeUtils;
import com.elvoto.pillorganizer.util.ReminderValidator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EditorRulesTest extends AppTestCase {

    /**
     * Application context used to build intents, look up strings and create the adapter and list.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Views whose visibility shown() reports, in this order: each expected string below has one
     * digit per entry, so digit 1 is the end date label and digit 7 the add-hour button.
     */
    private static final int[] FIELDS = {R.id.end_date_label, R.id.days_amount_label, R.id.days_break_label,
            R.id.interval_label, R.id.times_a_day_label, R.id.dosing_advanced_card, R.id.add_hour_button};

    /**
     * Writes '1' for each FIELDS view that is VISIBLE and '0' otherwise, so GONE and INVISIBLE
     * both read as '0'. For example, only the end date label and the add-hour button showing gives
     * "1000001".
     */
    private static String shown(View dosing) {
        StringBuilder visible = new StringBuilder();
        for (int field : FIELDS) {
            visible.append(dosing.findViewById(field).getVisibility() == View.VISIBLE ? '1' : '0');
        }
        return visible.toString();
    }

    @Test
    public void eachDosingTypeShowsTheFieldsItUses() {
        CreatorActivity activity = editor(new Intent(app, CreatorActivity.class));
        View dosing = tab(activity, 1);
        assertEquals(View.GONE, dosing.findViewById(R.id.dosing_dates_card).getVisibility());
        pickType(activity, DosingType.SIMPLE);
        // the NONE placeholder is gone once a type is picked
        assertEquals(DosingType.values().length - 1, ((Spinner) dosing.findViewById(R.id.pill_type_spinner)).getCount());
        // SIMPLE shows the end date label and the add-hour button and nothing else from FIELDS.
        assertEquals("1000001", shown(dosing));
        // Expected digits per type. INTERVAL "1001010" shows the end date, the interval label and
        // the advanced card, while MEDICAL_EXAMINATION hides all seven views.
        String[][] expected = {{"CONTRACEPTIVE", "0110001"}, {"LONG_TERM", "0000001"}, {"INTERVAL", "1001010"},
                {"REGULAR", "1000110"}, {"MEDICAL_EXAMINATION", "0000000"}};
        // Once the placeholder is gone, each type sits one spinner position below the index
        // DosingType.indexOfType returns, hence the minus one. idle lets the selection listener
        // run before the views are read.
        for (String[] type : expected) {
            ((Spinner) dosing.findViewById(R.id.pill_type_spinner)).setSelection(DosingType.indexOfType(DosingType.valueOf(type[0])) - 1);
            idle();
            // The type name doubles as the failure message, and the schedule must hold that same
            // enum name as its frequency.
            assertEquals(type[0], type[1], shown(dosing));
            assertEquals(type[0], activity.alarm.getSchedule().getFrequency());
        }
    }

    @Test
    public void hoursListTakesTenDistinctHoursAndTimelessTypesKeepOne() {
        CreatorActivity activity = editor(new Intent(app, CreatorActivity.class));
        pickType(activity, DosingType.SIMPLE);
        View add = tab(activity, 1).findViewById(R.id.add_hour_button);
        // Twelve clicks against a cap of ten, so the last two clicks must add nothing.
        for (int i = 0; i < 12; i++) {
            add.performClick();
        }
        List<DosingTimeRecord> times = activity.alarm.getSchedule().getTimes();
        assertEquals(10, times.size());
        // Both the times and the record ids must come out unique, so every accepted click adds a
        // separate hour with its own id.
        Set<Long> hours = new HashSet<>();
        Set<Integer> ids = new HashSet<>();
        for (DosingTimeRecord time : times) {
            hours.add(time.getTimeMillis());
            ids.add(time.getRecordId());
        }
        assertEquals(10, hours.size());
        assertEquals(10, ids.size());

        ((Spinner) tab(activity, 1).findViewById(R.id.pill_type_spinner)).setSelection(DosingType.indexOfType(DosingType.INTERVAL) - 1);
        // After the switch to INTERVAL, whose field row has no add-hour button, the ten hours
        // shrink to one.
        idle();
        assertEquals(1, activity.alarm.getSchedule().getTimes().size());
    }

    @Test
    public void validReminderNeedsATypeAndALabel() {
        AlarmSettings settings = new AlarmSettings();
        settings.setLabel("");
        assertFalse(ReminderValidator.isValid(settings));
        // A reminder with no schedule fails, and so does a schedule without a frequency. Setting
        // REGULAR is what turns the result to valid, even with the label set at the start.
        settings.setSchedule(new DosingSchedule());
        assertFalse(ReminderValidator.isValid(settings));
        settings.getSchedule().setFrequency(DosingType.REGULAR.name());
        assertTrue(ReminderValidator.isValid(settings));
        // A null label fails although the type is still set.
        settings.setLabel(null);
        assertFalse(ReminderValidator.isValid(settings));
    }

    @Test
    public void cardsShowExpiredDisabledAndDistantDoses() {
        // 86400000L is one day in milliseconds, so this SIMPLE reminder ended two days ago.
        AlarmSettings expired = reminder(1, "Old", DosingType.SIMPLE, 8, 0);
        expired.getSchedule().setEndDate(System.currentTimeMillis() - 2 * 86400000L);
        AlarmSettings disabled = reminder(2, "Paused", DosingType.REGULAR, 8, 0);
        disabled.setEnabled(false);
        AlarmSettings later = reminder(3, "Later", DosingType.LONG_TERM, 8, 0);
        // Starting three days ahead puts the next dose more than a day away, which the card shows
        // as ">24h".
        later.getSchedule().setCreatedAt(System.currentTimeMillis() + 3 * 86400000L);
        AlarmSettings endless = reminder(4, "Endless", DosingType.LONG_TERM, 8, 0);
        // Its end date lies nine days in the past, yet being LONG_TERM it still gets the active
        // view type 0.
        endless.getSchedule().setEndDate(System.currentTimeMillis() - 9 * 86400000L);
        PillListAdapter adapter = new PillListAdapter(app, -1, Arrays.asList(expired, disabled, later, endless));
        ListView parent = new ListView(app);

        // Expired and disabled reminders both get view type 1, with their status text in
        // pill_info_label. Active ones get type 0, whose layout carries dose_progress_label.
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(app.getString(R.string.alarm_expired), info(adapter.getView(0, null, parent)));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(app.getString(R.string.disabled), info(adapter.getView(1, null, parent)));
        assertEquals(0, adapter.getItemViewType(2));
        assertEquals(">24h", ((TextView) adapter.getView(2, null, parent).findViewById(R.id.dose_progress_label)).getText().toString());
        // a long-term reminder never expires
        assertEquals(0, adapter.getItemViewType(3));
    }

    @Test
    public void hourWithoutDaysTakesTheDaysCheckedForIt() {
        AlarmSettings settings = reminder(3, "Aspirin", DosingType.LONG_TERM, 8, 0);
        // A day mask of 0 stores the hour with no days at all.
        settings.getSchedule().getTimes().first().setDayMask(0);
        store(settings);
        // The dosing_id extra opens stored reminder 3 for editing instead of creating a new one.
        CreatorActivity activity = editor(new Intent(app, CreatorActivity.class).putExtra("dosing_id", 3));
        ((android.view.ViewGroup) tab(activity, 1).findViewById(R.id.dosing_hour_list_view)).getChildAt(0).performClick();
        // Clicking the hour's row opens its dialog, in which only Monday is then checked before
        // confirming.
        idle();
        ((android.widget.ToggleButton) ShadowAlertDialog.getLatestDialog().findViewById(R.id.monday_toggle)).setChecked(true);
        answer(DialogInterface.BUTTON_POSITIVE);

        List<DosingTimeRecord> times = activity.alarm.getSchedule().getTimes();
        assertEquals(1, times.size());
        // The saved mask equals Monday's weight alone, so the hour takes exactly the days checked
        // in its dialog.
        assertEquals(DateTimeUtils.sumWeights(Arrays.asList(Weekday.MONDAY)), times.get(0).getDayMask());
    }

    /**
     * Returns the status text shown on a card's info label.
     */
    private static String info(View card) {
        return ((TextView) card.findViewById(R.id.pill_info_label)).getText().toString();
    }

    /**
     * Idles first so that pending work from the preceding click, such as showing the dialog, has
     * run before the button is pressed.
     */
    private static void answer(int which) {
        idle();
        clickDialogButton(which);
    }

    @Test
    public void dosingPickersAndSoundWriteTheReminder() {
        CreatorActivity activity = editor(new Intent(app, CreatorActivity.class));
        pickType(activity, DosingType.CONTRACEPTIVE);
        View dosing = tab(activity, 1);
        // Taken before the type change below. The later asserts read this same object, so
        // switching to INTERVAL keeps updating this schedule instance.
        DosingSchedule schedule = activity.alarm.getSchedule();

        // The days amount picker writes cycleDays, so 24 set on the number picker reads back as
        // 24.
        dosing.findViewById(R.id.days_amount_label).performClick();
        idle();
        ((android.widget.NumberPicker) ShadowAlertDialog.getLatestDialog().findViewById(R.id.number_picker)).setValue(24);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Integer.valueOf(24), schedule.getCycleDays());

        // The chosen start date is stored in createdAt, and the test checks its year and day of
        // month.
        dosing.findViewById(R.id.start_date_label).performClick();
        idle();
        ((android.app.DatePickerDialog) ShadowAlertDialog.getLatestDialog()).updateDate(2027, Calendar.MARCH, 5);
        answer(DialogInterface.BUTTON_POSITIVE);
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(schedule.getCreatedAt());
        assertEquals(2027, start.get(Calendar.YEAR));
        assertEquals(5, start.get(Calendar.DAY_OF_MONTH));

        ((Spinner) dosing.findViewById(R.id.pill_type_spinner)).setSelection(DosingType.indexOfType(DosingType.INTERVAL) - 1);
        idle();
        // The interval dialog's two seek bars give hours and minutes: 6 h and 0 min store 6 ×
        // 3,600,000 = 21,600,000 ms.
        dosing.findViewById(R.id.interval_label).performClick();
        idle();
        ((android.widget.SeekBar) ShadowAlertDialog.getLatestDialog().findViewById(R.id.hours_seek_bar)).setProgress(6);
        ((android.widget.SeekBar) ShadowAlertDialog.getLatestDialog().findViewById(R.id.minutes_seek_bar)).setProgress(0);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Long.valueOf(6 * 3600000L), schedule.getIntervalMillis());

        ((android.support.v7.widget.SwitchCompat) dosing.findViewById(R.id.silnce_hours_switch)).setChecked(true);
        // Turning the silence switch on reveals the pause-from label and sets silenceEnabled on
        // the schedule.
        assertEquals(View.VISIBLE, dosing.findViewById(R.id.pause_from_label).getVisibility());
        assertTrue(schedule.getSilenceEnabled());

        ((android.view.ViewGroup) dosing.findViewById(R.id.dosing_hour_list_view)).getChildAt(0).performClick();
        // The first hour's row opens a time picker, and hour 6 is written into that record's
        // timeMillis.
        idle();
        ((android.widget.TimePicker) ShadowAlertDialog.getLatestDialog().findViewById(R.id.time_picker)).setHour(6);
        answer(DialogInterface.BUTTON_POSITIVE);
        Calendar hour = Calendar.getInstance();
        hour.setTimeInMillis(schedule.getTimes().get(0).getTimeMillis());
        assertEquals(6, hour.get(Calendar.HOUR_OF_DAY));
        // the weekdays are hidden for this type, so the hour keeps its days
        assertEquals(DateTimeUtils.sumWeights(Arrays.asList(Weekday.values())),
                schedule.getTimes().get(0).getDayMask());

        // URI that the simulated ringtone picker result will carry.
        android.net.Uri sound = android.net.Uri.parse("content://media/internal/audio/media/3");
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
        // position 0 is the alarm tab.
        Fragment alarmTab = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        // The sound button must launch the system ringtone picker. Its result is then passed
        // straight to the tab's onActivityResult, and the reminder keeps the picked URI as a
        // string.
        alarmTab.getView().findViewById(R.id.sound_button).performClick();
        assertEquals(android.media.RingtoneManager.ACTION_RINGTONE_PICKER,
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getAction());
        alarmTab.onActivityResult(6, android.app.Activity.RESULT_OK,
                new Intent().putExtra(android.media.RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound));
        assertEquals(sound.toString(), activity.alarm.getSound());
    }
}
