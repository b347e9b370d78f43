/*
 * Orders dose time records by their stored milliseconds, earliest first; DailyPillInfo uses it to
 * find the day's last dose.
 */
package com.elvoto.pillorganizer.info;

import com.elvoto.pillorganizer.model.entities.DosingTimeRecord;

import java.util.Comparator;

class DoseTimeComparator implements Comparator<DosingTimeRecord> {
    final DailyPillInfo owner;

    DoseTimeComparator(DailyPillInfo owner) {
        this.owner = owner;
    }

    @Override
    public int compare(DosingTimeRecord o1, DosingTimeRecord o2) {
        return compareByTime(o1, o2);
    }

    public int compareByTime(DosingTimeRecord first, DosingTimeRecord second) {
        Long firstTime = first.getTimeMillis();
        // Long.compareTo returns a negative value, zero for equal times, or a positive value.
        return firstTime.compareTo(second.getTimeMillis());
    }
}
