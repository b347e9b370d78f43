/*
 * Plain JUnit checks of DateTimeUtils: weekday bit masks, day bounds across midnight, duration
 * text, the next allowed time past a silent window, and time-of-day reference dates. Every time
 * comes from today, which zeroes seconds and milliseconds so that expected and computed values
 * compare exactly.
 */
package com.elvoto.pillorganizer.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvoto.pillorganizer.model.interfaces.Weekday;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;

public class DateTimeUtilsTest {

    private static long today(int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time.getTimeInMillis();
    }

    @Test
    public void dayMasksRoundTripAndMatchCalendarDays() {
        // Weekdays are bits: 5 = 1 + 4 gives Monday and Wednesday, all seven sum to 127, and 64 is
        // Sunday alone, so Calendar.SUNDAY matches that mask and Calendar.MONDAY does not.
        assertEquals(Arrays.asList(Weekday.MONDAY, Weekday.WEDNESDAY), DateTimeUtils.decodeDays(5));
        assertEquals(Integer.valueOf(127), DateTimeUtils.sumWeights(Arrays.asList(Weekday.values())));
        assertEquals(Integer.valueOf(0), DateTimeUtils.sumWeights(null));
        assertTrue(DateTimeUtils.decodeDays(0).isEmpty());
        assertTrue(DateTimeUtils.containsCode(Calendar.SUNDAY, DateTimeUtils.decodeDays(64)));
        assertFalse(DateTimeUtils.containsCode(Calendar.MONDAY, DateTimeUtils.decodeDays(64)));
    }

    @Test
    public void dayBoundsCrossMidnight() {
        // Only the time of day counts: a start five days back comes out as today 22:00, and with a
        // 6:00 end the bounds span midnight into tomorrow. A same-day pair from 8:00 to 20:00 is
        // returned unchanged.
        assertArrayEquals(new Long[]{today(22, 0), today(6, 0) + 86400000L},
                DateTimeUtils.getDayBounds(today(22, 0) - 5 * 86400000L, today(6, 0) + 86400000L));
        assertArrayEquals(new Long[]{today(8, 0), today(20, 0)},
                DateTimeUtils.getDayBounds(today(8, 0), today(20, 0)));
    }

    @Test
    public void durationsRoundUpToTheMinute() {
        long day = 86400000L, hour = 3600000L, minute = 60000L;
        // Style 1 gives d:hh:mm and style 0 gives unit words with a leading space. Partial minutes
        // round up, so 61 s becomes 2min, and a day less 30 s becomes 1d with its zero parts left
        // out.
        assertEquals("1:02:05", DateTimeUtils.formatDuration(day + 2 * hour + 5 * minute, 1));
        assertEquals(" 1d 2h 5min", DateTimeUtils.formatDuration(day + 2 * hour + 5 * minute, 0));
        assertEquals(" 2min", DateTimeUtils.formatDuration(61000L, 0));
        assertEquals(" 1d", DateTimeUtils.formatDuration(day - 30000L, 0));
        assertEquals("2:05", DateTimeUtils.formatDuration(day + 2 * hour + 5 * minute, 1, false));
        assertEquals("", DateTimeUtils.formatDuration(0, 0));
    }

    @Test
    public void allowedTimesLeaveTheSilentWindow() {
        long start = today(22, 0), end = today(6, 0);
        long inside = today(23, 0);
        // From 23:00, inside the 22:00 to 6:00 window, both calls give 6:00 tomorrow. 12:00 lies
        // outside the window and comes back unchanged.
        assertEquals(Long.valueOf(end + 86400000L), DateTimeUtils.nextAllowedTime(inside, start, end, 3600000L, true));
        assertEquals(Long.valueOf(end + 86400000L), DateTimeUtils.nextAllowedTime(inside, start, end, 3600000L * 7, false));
        assertEquals(Long.valueOf(today(12, 0)), DateTimeUtils.nextAllowedTime(today(12, 0), start, end, 3600000L, true));
    }

    @Test
    public void referenceDateKeepsOnlyTheTimeOfDay() {
        assertEquals(DateTimeUtils.toReferenceDate(today(8, 30)),
                DateTimeUtils.toReferenceDate(today(8, 30) + 3 * 86400000L + 4000));
    }
}
