/*
 * Checks the display helpers PillInfo, LastDayPillInfo, TimedPillInfo, IntervalPillInfo,
 * SingleDoseInfo and DailyPillInfo. Each is built from a stored reminder whose one dose time dueIn
 * sets relative to the current clock. Tests then change the start or end date, the interval or the
 * dose count on the same settings object. They compare the remaining time, percent, next dose,
 * detail and summary against values worked out from those offsets.
 */
package com.elvoto.pillorganizer.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elvoto.pillorganizer.AppTestCase;
import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.model.interfaces.DosingType;
import com.elvoto.pillorganizer.util.DateTimeUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

public class PillInfoTest extends AppTestCase {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A dose time `hours` from now, on the minute. */
    private AlarmSettings dueIn(DosingType type, int hours) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, hours);
        return store(reminder(1, "Aspirin", type, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
    }

    @Test
    public void dailyDoseGivesNextTimeRemainingAndPercent() {
        AlarmSettings settings = dueIn(DosingType.LONG_TERM, 6);
        PillInfo info = new PillInfo(context, settings);
        long remaining = info.remainingMillis();
        // The dose falls on the minute six hours ahead with seconds dropped, so the remaining time
        // lies above 5 hours and at most 6.
        assertTrue(remaining > 5 * 3600000L && remaining <= 6 * 3600000L);
        // The previous daily dose was 18 hours ago and the next is in 6, so 18 of 24 hours gives
        // 75 percent, within 1.
        assertEquals(75, info.percent(), 1);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, 6);
        // Seconds are zeroed to match the minute-precision stored time; only the formatted text is
        // compared.
        at.set(Calendar.SECOND, 0);
        assertEquals(DateTimeUtils.formatTime(context, at.getTimeInMillis()).toString(), info.nextDose());
        // started a day ago: the second day
        assertEquals("2" + context.getString(R.string.day_of_taking), info.summary());
        // Moving the start to now makes today day 1, so the summary counts days from createdAt.
        settings.getSchedule().setCreatedAt(System.currentTimeMillis());
        assertEquals("1" + context.getString(R.string.day_of_taking), info.summary());
    }

    @Test
    public void futureStartCountsDaysToStart() {
        AlarmSettings settings = dueIn(DosingType.LONG_TERM, 1);
        // Starting three days and one hour ahead, the summary counts 3 whole days. The remaining
        // time runs to the first dose after the start, so it exceeds three days.
        settings.getSchedule().setCreatedAt(System.currentTimeMillis() + 3 * 86400000L + 3600000L);
        PillInfo info = new PillInfo(context, settings);
        assertEquals("3 " + context.getString(R.string.days_to_start), info.summary());
        assertTrue(info.remainingMillis() > 3 * 86400000L);
    }

    @Test
    public void lastDayAndRemainingDays() {
        AlarmSettings settings = dueIn(DosingType.SIMPLE, 2);
        // An end date within the hour gives the last-day text. One that is four days and an hour
        // away gives "remaining 4", so the partial day is dropped.
        settings.getSchedule().setEndDate(System.currentTimeMillis() + 3600000L);
        assertEquals(context.getString(R.string.last_day), new LastDayPillInfo(context, settings).summary());
        settings.getSchedule().setEndDate(System.currentTimeMillis() + 4 * 86400000L + 3600000L);
        assertEquals(context.getString(R.string.remaining) + " 4 " + context.getString(R.string.of_taking),
                new LastDayPillInfo(context, settings).summary());
    }

    @Test
    public void intervalStepsFromTheFirstDoseAndRegularSplitsTheDay() {
        AlarmSettings settings = dueIn(DosingType.INTERVAL, -1);
        // The interval variant steps every 4 hours from the first dose and labels itself "every
        // 4h".
        settings.getSchedule().setIntervalMillis(4 * 3600000L);
        TimedPillInfo timed = new TimedPillInfo(context, settings);
        // first dose an hour ago today or yesterday: the next is within 4 hours
        assertTrue(timed.remainingMillis() > 0 && timed.remainingMillis() <= 4 * 3600000L);
        assertEquals(context.getString(R.string.every) + " 4h", timed.allDoseTimes());

        // The regular variant splits 24 hours by times a day: 4 doses give a 6-hour interval.
        settings.getSchedule().setTimesADay(4);
        IntervalPillInfo regular = new IntervalPillInfo(context, settings);
        assertEquals(6 * 3600000L, regular.getIntervalMillis());
        assertTrue(regular.remainingMillis() > 0 && regular.remainingMillis() <= 6 * 3600000L);
    }

    @Test
    public void singleDoseShowsADashOncePassed() {
        AlarmSettings settings = dueIn(DosingType.MEDICAL_EXAMINATION, -2);
        // The dose was two hours ago and the start is now, so the single dose has passed: the
        // detail is "-" and the percent is 0.
        settings.getSchedule().setCreatedAt(System.currentTimeMillis());
        SingleDoseInfo info = new SingleDoseInfo(context, settings);
        assertEquals("-", info.detail());
        assertEquals(Integer.valueOf(0), info.percent());
    }

    @Test
    public void contraceptiveBreakCountsDaysLeft() {
        AlarmSettings settings = dueIn(DosingType.CONTRACEPTIVE, 1);
        // 21 on, 7 off, started 24.5 days ago: in the break
        settings.getSchedule().setCreatedAt(System.currentTimeMillis() - (long) (24.5 * 86400000L));
        DailyPillInfo info = new DailyPillInfo(context, settings);
        // In the break the detail shows 3 days left. replace collapses a doubled space in the
        // formatted text.
        assertEquals(" 3 " + context.getString(R.string.days).trim(), info.detail().replace("  ", " "));
        // 57 equals 4 of the 7 break days elapsed, which matches 3 days left.
        assertEquals(57, (int) info.percent());
    }
}
