/*
 * Static time helpers. They reduce timestamps to a time of day, format durations, dates and times,
 * and convert weekday lists to and from bit flags. nextAllowedTime relies on getDayBounds, which
 * places a start and end time of day on the current date. Calendar work uses the default time
 * zone.
 */
package com.elvoto.pillorganizer.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.elvoto.pillorganizer.model.interfaces.Weekday;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DateTimeUtils {

    /**
     * Keeps hour and minute but moves the timestamp to one fixed calendar date with zero seconds
     * and milliseconds, so 08:30 on any two days yields the same value.
     */
    public static Long toReferenceDate(Long timestamp) {
        Calendar calendarBase = Calendar.getInstance();
        calendarBase.setTimeInMillis(timestamp);
        calendarBase.set(1988, Calendar.FEBRUARY, 4);
        calendarBase.set(Calendar.SECOND, 0);
        calendarBase.set(Calendar.MILLISECOND, 0);
        return calendarBase.getTimeInMillis();
    }

    /**
     * Same as the three-argument form, with days always shown.
     */
    public static String formatDuration(long delta, int flag) {
        return formatDuration(delta, flag, true);
    }

    // flag 1: clock style (d:hh:mm), flag 0: compact text (" 1d 2h 3min")
    public static String formatDuration(long delta, int flag, boolean alwaysDisplayDays) {
        // Splits delta into days, hours and minutes by repeated subtraction. Any leftover under a
        // minute counts as one more minute, so 90,001 ms gives 2 minutes. Zero or negative delta
        // gives zeros.
        Integer minutes = 0;
        Integer hours = 0;
        Integer days = 0;

        while (delta > 0) {

            if (delta >= 24 * DateUtils.HOUR_IN_MILLIS) {
                days++;
                delta -= 24 * DateUtils.HOUR_IN_MILLIS;
                continue;
            }

            if (delta >= DateUtils.HOUR_IN_MILLIS) {
                hours++;
                delta -= DateUtils.HOUR_IN_MILLIS;
                continue;
            }

            if (delta >= DateUtils.MINUTE_IN_MILLIS) {
                minutes++;
                delta -= DateUtils.MINUTE_IN_MILLIS;
                continue;
            }
            delta = 0;
            minutes++;
        }

        // These carries absorb the round-up: 23 h 59 min 30 s becomes 60 minutes, then 24 hours,
        // then 1 day.
        if (minutes == 60) {
            minutes = 0;
            hours += 1;
        }
        if (hours == 24) {
            hours = 0;
            days += 1;
        }

        StringBuilder builder = new StringBuilder();

        // 1 day 2 h 5 min gives 1:02:05, and zero gives 00:00. With alwaysDisplayDays false, days
        // are dropped and hours are unpadded, so 2 h 5 min gives 2:05.
        if (flag == 1) {

            if (days > 0 && alwaysDisplayDays) {
                builder.append(days.toString());
                builder.append(":");
            }

            if (hours > 0) {
                String text = hours.toString();
                if (text.length() == 1 && alwaysDisplayDays) {
                    builder.append("0");
                }
                builder.append(text);
                builder.append(":");
            } else {
                builder.append("0");
                if (alwaysDisplayDays) {
                    builder.append("0");
                }
                builder.append(":");
            }

            if (minutes > 0) {
                String text = minutes.toString();
                if (text.length() == 1) {
                    text = "0" + text;
                }
                builder.append(text);
            } else {
                builder.append("00");
            }

        } else if (flag == 0) {
            // Each non-zero unit gets a leading space and zero units are skipped, so a zero
            // duration, or any other flag, yields an empty string.
            if (days > 0) {
                builder.append(" ");
                builder.append(days.toString());
                builder.append("d");
            }
            if (hours > 0) {
                builder.append(" ");
                builder.append(hours.toString());
                builder.append("h");
            }
            if (minutes > 0) {
                builder.append(" ");
                builder.append(minutes.toString());
                builder.append("min");
            }
        }
        return builder.toString();
    }

    /**
     * Returns delivery unchanged unless it lies strictly inside today's window. Otherwise it
     * returns the window end if doJump is set, or keeps adding frequency until the time leaves the
     * window. Example: window 22:00 to 06:00, delivery 23:00 and frequency 4 h give 03:00, then
     * 07:00. Frequency must be positive for the loop to end.
     */
    public static Long nextAllowedTime(Long delivery, Long start, Long end, Long frequency, boolean doJump) {
        Long[] bounds = getDayBounds(start, end);
        Long offset = delivery;
        Long limitMin = bounds[0];
        Long limitMax = bounds[1];
        while (limitMax < limitMin) {
            limitMax = limitMax + DateUtils.DAY_IN_MILLIS;
        }

        if (offset > limitMin && offset < limitMax) {

            if (doJump) {
                offset = limitMax;
            } else {
                while (offset > limitMin && offset < limitMax) {
                    offset = offset + frequency;
                }
            }
        }

        return offset;
    }

    /**
     * Places the times of day of start and end on the current date; an end that then falls before
     * start moves forward one day, so 22:00 and 06:00 give today 22:00 to tomorrow 06:00.
     */
    public static Long[] getDayBounds(long start, long end) {
        Calendar calendarNow = Calendar.getInstance();
        Calendar calendarMorning = Calendar.getInstance();
        calendarMorning.setTimeInMillis(start);
        calendarMorning.set(calendarNow.get(Calendar.YEAR), calendarNow.get(Calendar.MONTH),
                calendarNow.get(Calendar.DAY_OF_MONTH));
        Long limitMin = calendarMorning.getTimeInMillis();
        calendarMorning.setTimeInMillis(end);
        calendarMorning.set(calendarNow.get(Calendar.YEAR), calendarNow.get(Calendar.MONTH),
                calendarNow.get(Calendar.DAY_OF_MONTH));
        Long limitMax = calendarMorning.getTimeInMillis();
        while (limitMax < limitMin) {
            limitMax = limitMax + DateUtils.DAY_IN_MILLIS;
        }
        return new Long[]{limitMin, limitMax};
    }

    /**
     * Formats with the context's locale and the user's 12- or 24-hour setting.
     */
    public static CharSequence formatTime(Context context, Long timestamp) {
        return DateFormat.getTimeFormat(context).format(timestamp);
    }

    public static CharSequence formatDate(Context context, Long timestamp) {
        return DateFormat.getDateFormat(context).format(timestamp);
    }

    /**
     * Adds each getBitmask value; null or empty gives 0, and a duplicate weekday counts twice.
     */
    public static Integer sumWeights(List<Weekday> weekdays) {
        if (weekdays == null || weekdays.isEmpty()) {
            return 0;
        }
        int total = 0;
        for (Weekday weekday: weekdays) {
            total += weekday.getBitmask();
        }
        return total;
    }

    /**
     * Bit i, counted from the lowest, selects the i-th Weekday constant in declaration order, so 5
     * gives the first and third. The loop stops when no bits remain, bits past the last constant
     * are ignored, and days must not be null.
     */
    public static List<Weekday> decodeDays(Integer days) {
        List<Weekday> result =new ArrayList<>();

        List<Weekday> allDays = Arrays.asList(Weekday.values());
        for (Weekday weekday: allDays) {
            if ((days & 1) == 1) {
                result.add(weekday);
            }
            days = days >> 1;
            if (days == 0) {
                break;
            }
        }

        return result;
    }

    /**
     * Matches on getIndex, not the bitmask, and returns at the first hit.
     */
    public static boolean containsCode(int code, List<Weekday> weekdays) {
        for (Weekday weekday: weekdays) {
            if (weekday.getIndex() == code) {
                return true;
            }
        }
        return false;
    }
}
