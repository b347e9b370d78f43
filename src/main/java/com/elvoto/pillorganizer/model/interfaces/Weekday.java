/*
 * Maps each weekday to one bit of a seven-bit mask, with Monday lowest, and to its
 * java.util.Calendar day constant. The bits can be ORed into one int; for example, MONDAY and
 * FRIDAY give 0b00010001, or 17.
 */
package com.elvoto.pillorganizer.model.interfaces;

import java.util.Calendar;

public enum Weekday {
    MONDAY(0b00000001, Calendar.MONDAY),
    TUESDAY(0b00000010, Calendar.TUESDAY),
    WEDNESDAY(0b00000100, Calendar.WEDNESDAY),
    THURSDAY(0b00001000, Calendar.THURSDAY),
    FRIDAY(0b00010000, Calendar.FRIDAY),
    SATURDAY(0b00100000, Calendar.SATURDAY),
    SUNDAY(0b01000000, Calendar.SUNDAY);

    private final int bitmask;
    private final int index;

    Weekday(int bitmask, int calendarDay) {
        this.bitmask = bitmask;
        // getIndex returns the Calendar constant rather than a zero-based position, so SUNDAY
        // gives 1 and MONDAY gives 2.
        this.index = calendarDay;
    }

    public int getBitmask() {
        return bitmask;
    }

    public int getIndex() {
        return index;
    }
}
