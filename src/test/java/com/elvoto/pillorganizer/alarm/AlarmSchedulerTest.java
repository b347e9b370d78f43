/*
 * Robolectric tests of AlarmScheduler.schedule across dosing types, checking the next alarm that
 * AlarmManager holds or that none is set. Each test stores a reminder and adjusts its start
 * (createdAt), end date, day masks or enabled flag, then schedules it. The trigger time is
 * compared with atHour, which rebuilds the expected clock time in the default time zone.
 */
package com.elvoto.pillorganizer.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.elvoto.pillorganizer.AppTestCase;
import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.model.entities.DosingTimeRecord;
import com.elvoto.pillorganizer.model.interfaces.DosingType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class AlarmSchedulerTest extends AppTestCase {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmScheduler scheduler = new AlarmScheduler(context);

    /**
     * Earliest alarm set on the shadowed AlarmManager, or null when none was set.
     */
    private ShadowAlarmManager.ScheduledAlarm scheduled() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    @Test
    public void simpleAfterItsEndDateSetsNothingAndWarns() {
        AlarmSettings settings = store(reminder(1, "Old", DosingType.SIMPLE, 9, 0));
        // The reminder ended a second ago, so no alarm is set and a warning toast shows.
        settings.getSchedule().setEndDate(System.currentTimeMillis() - 1000);
        scheduler.schedule(settings);
        assertNull(scheduled());
        assertEquals(context.getString(R.string.alarm_time_warning), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void simpleStartingLaterRingsFromItsStartDay() {
        AlarmSettings settings = store(reminder(1, "Later", DosingType.SIMPLE, 9, 0));
        Calendar start = Calendar.getInstance();
        // The start is three days ahead, so the alarm rings at 09:00 on that start day.
        start.add(Calendar.DATE, 3);
        settings.getSchedule().setCreatedAt(start.getTimeInMillis());
        scheduler.schedule(settings);
        assertEquals(atHour(start.getTimeInMillis(), 9), scheduled().triggerAtTime);
    }

    @Test
    public void dailyTimesSkipDaysOutsideTheirMaskAndTheEarliestWins() {
        AlarmSettings settings = store(reminder(1, "Weekly", DosingType.LONG_TERM, 6, 0));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and d % 7 + 1 steps to the next day. A
        // Saturday tomorrow (7) therefore gives Sunday (1).
        int dayAfter = (tomorrow.get(Calendar.DAY_OF_WEEK) % 7) + 1;
        // the 06:00 time only on the day after tomorrow, a later 22:00 time every day but today's
        DosingTimeRecord early = settings.getSchedule().getTimes().first();
        early.setDayMask(maskOf(dayAfter));
        // Built with tomorrow's millis, then moved to 22:00 tomorrow and masked to tomorrow's
        // weekday.
        DosingTimeRecord late = new DosingTimeRecord(tomorrow.getTimeInMillis());
        long at22 = atHour(tomorrow.getTimeInMillis(), 22);
        late.setTimeMillis(at22);
        late.setDayMask(maskOf(tomorrow.get(Calendar.DAY_OF_WEEK)));
        settings.getSchedule().getTimes().add(late);
        store(settings);

        // Tomorrow at 22:00 comes before the day after at 06:00, so it wins, and the alarm's
        // dosing_alarm_id_broadcast_receiver extra names that record.
        scheduler.schedule(settings);
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled();
        assertEquals(at22, alarm.triggerAtTime);
        assertEquals(late.getRecordId().intValue(),
                shadowOf(alarm.operation).getSavedIntent().getIntExtra("dosing_alarm_id_broadcast_receiver", 0));
    }

    @Test
    public void contraceptiveInItsBreakWaitsForTheNextCycle() {
        AlarmSettings settings = store(reminder(1, "Pill", DosingType.CONTRACEPTIVE, 9, 0));
        // 21 days on, 7 off; started 23 days ago: two days into the break, five left
        long now = System.currentTimeMillis();
        settings.getSchedule().setCreatedAt(now - 23 * 86400000L);
        scheduler.schedule(settings);
        // The next cycle begins on day 28, which is 28 − 23 = 5 days from now, at the reminder's
        // 09:00.
        assertEquals(atHour(now + 5 * 86400000L, 9), scheduled().triggerAtTime);
    }

    @Test
    public void intervalPastItsEndDateAndDisabledSetNothing() {
        AlarmSettings settings = store(reminder(1, "Drops", DosingType.INTERVAL, 9, 0));
        // First pass: the end date is now. Second pass: the end date is in the future but the
        // reminder is disabled. Neither pass leaves an alarm.
        settings.getSchedule().setEndDate(System.currentTimeMillis());
        scheduler.schedule(settings);
        settings.getSchedule().setEndDate(System.currentTimeMillis() + 86400000L);
        settings.setEnabled(false);
        scheduler.schedule(settings);
        assertNull(scheduled());
    }

    @Test
    public void medicalExaminationInThePastSetsNothing() {
        AlarmSettings settings = store(reminder(1, "Blood test", DosingType.MEDICAL_EXAMINATION, 9, 0));
        // A one-off examination two days in the past sets nothing.
        settings.getSchedule().setCreatedAt(System.currentTimeMillis() - 2 * 86400000L);
        scheduler.schedule(settings);
        assertNull(scheduled());
    }

    /** The given day at hour:00. */
    private static long atHour(long day, int hour) {
        // Takes the calendar day of the given millis in the default time zone and zeroes minutes,
        // seconds and milliseconds, so the result compares exactly with trigger times.
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(day);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time.getTimeInMillis();
    }

    /**
     * Calendar's Sunday (1) gives (1 + 5) % 7 = 6 and Monday (2) gives 0, so bit 0 is Monday and
     * bit 6 is Sunday.
     */
    private static int maskOf(int calendarDay) {
        // Weekday bits start at Monday
        return 1 << ((calendarDay + 5) % 7);
    }
}
