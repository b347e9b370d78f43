/*
 * Describes a dose repeated at a fixed interval, working from nextTime, the next dose moment. The
 * constructor reads the schedule's silence bounds into startTime and endTime and then, unless told
 * otherwise, computes nextTime. A subclass that needs its own interval passes false and sets
 * nextTime itself. nextDose, percent, remainingMillis and detail measure from nextTime against the
 * current clock, and summary comes from LastDayPillInfo.
 */
package com.elvoto.pillorganizer.info;

import android.content.Context;
import android.text.format.DateUtils;

import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.model.entities.DosingSchedule;
import com.elvoto.pillorganizer.util.DateTimeUtils;

import java.util.Calendar;

public class TimedPillInfo extends LastDayPillInfo {
    protected final DosingSchedule profile;
    protected final Long startTime;
    protected final Long endTime;
    /**
     * Not final, so a subclass can assign it after this constructor returns; it stays 0 until
     * then.
     */
    protected long nextTime;

    public TimedPillInfo(Context context, AlarmSettings prescription) {
        this(context, prescription, true);
    }

    public TimedPillInfo(Context context, AlarmSettings prescription, boolean computeFirst) {
        super(context, prescription);
        profile = prescription.getSchedule();
        Long[] times = DateTimeUtils.getDayBounds(profile.getEveningTime(), profile.getMorningTime());
        startTime = times[0];
        endTime = times[1];
        if (computeFirst) {
            nextTime = computeNextTime(null);
        }
    }

    /**
     * A null interval falls back to the schedule's interval. The anchor is the creation date at
     * endTime's time of day when silence is on, else at the first dose time.
     */
    public long computeNextTime(Long interval) {
        Long firstTime = prescription.getSchedule().getTimes().first().getTimeMillis();
        Calendar moment = Calendar.getInstance();
        Calendar momentWithFirstTime = Calendar.getInstance();
        momentWithFirstTime.setTimeInMillis(prescription.getSchedule().getCreatedAt());
        if (prescription.getSchedule().getSilenceEnabled()) {
            moment.setTimeInMillis(endTime);
        } else {
            moment.setTimeInMillis(firstTime);
        }
        momentWithFirstTime.set(Calendar.HOUR_OF_DAY, moment.get(Calendar.HOUR_OF_DAY));
        momentWithFirstTime.set(Calendar.MINUTE, moment.get(Calendar.MINUTE));
        momentWithFirstTime.set(Calendar.SECOND, moment.get(Calendar.SECOND));
        momentWithFirstTime.set(Calendar.MILLISECOND, moment.get(Calendar.MILLISECOND));
        long timeWithFirstTime = momentWithFirstTime.getTimeInMillis();
        long currentTime = System.currentTimeMillis();

        // An anchor still ahead of now is returned unchanged.
        if (currentTime >= momentWithFirstTime.getTimeInMillis()) {
            // With an anchor of 08:00, an 8 h interval and now 15:30, the loop stops at 16:00; the
            // interval must be positive for the loop to end.
            if (interval == null) interval = prescription.getSchedule().getIntervalMillis();
            // Step forward by the interval until the dose is at least a minute ahead.
            while (currentTime + 60 * 1000 > timeWithFirstTime) {
                timeWithFirstTime+=interval;
            }

            DosingSchedule schedule = prescription.getSchedule();
            if (schedule.getSilenceEnabled()) {
                timeWithFirstTime =  DateTimeUtils.nextAllowedTime(timeWithFirstTime, schedule.getEveningTime(), schedule.getMorningTime(), interval, schedule.getExcludeSilenceHours().booleanValue());
            }
        }

        momentWithFirstTime.setTimeInMillis(timeWithFirstTime);

        // Restores the source time's seconds and milliseconds after stepping.
        momentWithFirstTime.set(Calendar.SECOND, moment.get(Calendar.SECOND));
        momentWithFirstTime.set(Calendar.MILLISECOND, moment.get(Calendar.MILLISECOND));

        return momentWithFirstTime.getTimeInMillis();
    }

    @Override
    public String nextDose() {
        long lastTime = prescription.getSchedule().getEndDate();
        // nextTime is used only while it is not -1 and not after the end date; otherwise
        // PillInfo's weekday search decides.
        return nextTime <= lastTime && nextTime != -1 ? DateTimeUtils.formatTime(context, nextTime).toString() : super.nextDose();
    }

    @Override
    public Integer percent() {
        // Same share-of-day rule as PillInfo.percent, but measured from nextTime at call time: 6 h
        // to go gives 75.
        Long allDayMillis = DateUtils.DAY_IN_MILLIS - (nextTime - System.currentTimeMillis());
        double dayPercent = Double.valueOf(allDayMillis) / (DateUtils.DAY_IN_MILLIS);
        return Double.valueOf(100 * dayPercent).intValue();
    }

    @Override
    public String allDoseTimes() {
        String interval = DateTimeUtils.formatDuration(prescription.getSchedule().getIntervalMillis(), 0);
        return context.getString(R.string.every) + interval;
    }

    @Override
    public Long remainingMillis() {
        return nextTime - System.currentTimeMillis();
    }

    @Override
    public String detail() {
        return DateTimeUtils.formatDuration(nextTime - System.currentTimeMillis(), 0);
    }
}
