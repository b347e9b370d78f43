/*
 * Identifies a calendar day by day of month, zero-based month and year, taken from a millisecond
 * timestamp in the device's default time zone. Equality and hash use only those three fields, so
 * records can be grouped by day as HashMap keys.
 */
package com.elvoto.pillorganizer.adapters;

import java.util.Calendar;

public class DayKey {
    final HistoryGridAdapter outer;
    private int day;
    private int month;
    private int year;

    /**
     * The timestamp must be non-null because it is unboxed for setTimeInMillis.
     */
    DayKey(HistoryGridAdapter outer, Long timestamp) {
        this.outer = outer;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        this.month = calendar.get(Calendar.MONTH);
        this.year = calendar.get(Calendar.YEAR);
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DayKey dayKey = (DayKey) o;
        return day == dayKey.day
                && month == dayKey.month
                && year == dayKey.year;
    }

    @Override
    public int hashCode() {
        // Keys that are equal hash the same way; day 5, month 2, year 10 gives (5*31+2)*31+10 =
        // 4877.
        int result = day;
        result = 31 * result + month;
        result = 31 * result + year;
        return result;
    }
}
