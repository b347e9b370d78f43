/*
 * Describes a one-time dose due at windowEnd, which is the schedule's creation date at the first
 * dose time's hour and minute, computed once in the constructor. Every method measures against
 * that fixed moment. They give the time display, the milliseconds left, a duration text that turns
 * to a dash once the dose is due, and the percent of the final day before it.
 */
package com.elvoto.pillorganizer.info;

import android.content.Context;

import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.util.DateTimeUtils;

import java.util.Calendar;

public class SingleDoseInfo extends PillInfo {


    private final long windowEnd;


    public SingleDoseInfo(Context context, AlarmSettings prescription) {
        super(context, prescription);
        windowEnd = computeWindowEnd();
    }

    @Override
    public String allDoseTimes() {
        return DateTimeUtils.formatTime(context, windowEnd).toString();
    }

    @Override
    public String nextDose() {
        return allDoseTimes();
    }

    @Override
    public Long remainingMillis() {
        return windowEnd - System.currentTimeMillis();
    }

    @Override
    public String detail() {
        long res = windowEnd - System.currentTimeMillis();
        // Zero or negative means the time has been reached.
        if (res > 0)
            return " " + DateTimeUtils.formatDuration(res, 0);
        else return "-";
    }

    @Override
    public String summary() {
        String result = "";
        return result;
    }

    @Override
    public Integer percent() {
        // 8.64E7 is the number of milliseconds in a day.
        double dayMillis = 8.64E7;
        int percent = (int)(100 * (1 - (windowEnd - System.currentTimeMillis())
                / dayMillis));
        // Only values from 1 to 99 are kept: 6 h left gives 75, while more than a day left, or a
        // time already passed, gives 0.
        return percent > 0 && percent < 100 ? percent : 0;
    }


    // Start date combined with the first dose's time of day.
    private long computeWindowEnd() {
        Calendar moment =  Calendar.getInstance();
        Calendar momentWithFirstTime =Calendar.getInstance();
        momentWithFirstTime.setTimeInMillis(prescription.getSchedule().getCreatedAt());
        moment.setTimeInMillis(prescription.getSchedule().getTimes().first().getTimeMillis());
        momentWithFirstTime.set(Calendar.HOUR_OF_DAY, moment.get(Calendar.HOUR_OF_DAY));
        momentWithFirstTime.set(Calendar.MINUTE, moment.get(Calendar.MINUTE));
        // Milliseconds stay as taken from the creation time.
        momentWithFirstTime.set(Calendar.SECOND, 0);
        return momentWithFirstTime.getTimeInMillis();
    }
}
