/*
 * Base description of a prescription's dose timing that the other pill info types extend. The
 * constructor caches remainingMillis, the time to the nearest dose found from each time record's
 * weekday mask, and detail and percent read that cached value. summary counts days since the
 * schedule was created. nextDose and remainingMillis repeat the weekday search against the current
 * clock. Subclasses override parts of this to change the timing model.
 */
package com.elvoto.pillorganizer.info;

import android.content.Context;
import android.text.format.DateUtils;

import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.model.entities.DosingSchedule;
import com.elvoto.pillorganizer.model.entities.DosingTimeRecord;
import com.elvoto.pillorganizer.util.DateTimeUtils;

import java.util.Calendar;

public class PillInfo implements DoseSchedule {
    protected final Context context;
    protected final AlarmSettings prescription;
    /**
     * Set once at construction, so detail and percent describe that moment, not the time of the
     * call.
     */
    private final Long nextAlarm;

    public PillInfo(Context context, AlarmSettings prescription) {
        this.context = context;
        this.prescription = prescription;
        // remainingMillis is overridable, so a subclass's version runs here before the subclass
        // constructor has set its own fields.
        nextAlarm = remainingMillis();
    }

    @Override
    public String summary() {
        Long birthTimeMillis = prescription.getSchedule().getCreatedAt();
        Long lifeTimeMillis = System.currentTimeMillis() - birthTimeMillis;
        // Whole days since creation, negative before the start date: a start 2.5 days ahead gives
        // -2.
        int taking = Double.valueOf(lifeTimeMillis / DateUtils.DAY_IN_MILLIS).intValue();
        // The creation day is day 1, so 36 h gives day 2; under a day before it also shows as
        // day 1.
        if (taking == 0 || lifeTimeMillis >= 0) taking++;
        String suffix;
        // Negative counts become a days-to-start text, so -2 shows as 2 followed by that text.
        if (taking < 0) {
            suffix = Integer.valueOf(Math.abs(taking)).toString() + " " + context.getString(R.string.days_to_start);
        } else {
            // The count and the day text are joined with no space between them.
            suffix = String.valueOf(taking + context.getString(R.string.day_of_taking));
        }
        return suffix;
    }

    @Override
    public String detail() {
        return " " + DateTimeUtils.formatDuration(nextAlarm, 0);
    }

    @Override
    public Integer percent() {

        // Share of a day already passed before the next dose: 6 h left gives (24 - 6) / 24, so 75.
        return Double.valueOf(100 *(Double.valueOf(DateUtils.DAY_IN_MILLIS - nextAlarm) / DateUtils.DAY_IN_MILLIS)).intValue();
    }

    @Override
    public String nextDose() {
        Calendar moment = Calendar.getInstance();
        Calendar momentWithFirstTime = Calendar.getInstance();
        // Stays -1 when no record has a positive day mask, and -1 is then what gets formatted.
        Long nextTime = -1L;
        long currentTime = System.currentTimeMillis();

        for(DosingTimeRecord record : prescription.getSchedule().getTimes()) {
            if (record.getDayMask() > 0) {
                // Dose time of day placed on today's date.
                momentWithFirstTime.setTimeInMillis(record.getTimeMillis());
                momentWithFirstTime.set(Calendar.YEAR, moment.get(Calendar.YEAR));
                momentWithFirstTime.set(Calendar.MONTH, moment.get(Calendar.MONTH));
                momentWithFirstTime.set(Calendar.DAY_OF_MONTH, moment.get(Calendar.DAY_OF_MONTH));

                long timeWithFirstTime = momentWithFirstTime.getTimeInMillis();

                // Moves one day at a time until the time is not in the past and falls on a weekday
                // in the record's decoded mask.
                while (timeWithFirstTime - currentTime < 0 || !DateTimeUtils.containsCode(momentWithFirstTime.get(Calendar.DAY_OF_WEEK), DateTimeUtils.decodeDays(record.getDayMask()))) {
                    timeWithFirstTime += DateUtils.DAY_IN_MILLIS;
                    momentWithFirstTime.setTimeInMillis(timeWithFirstTime);
                }
                // Keeps the earliest such time across all records.
                if (nextTime == -1 || nextTime > timeWithFirstTime) nextTime = timeWithFirstTime;
            }
        }

        return DateTimeUtils.formatTime(context, nextTime).toString();
    }

    public String allDoseTimes() {
        // Every record's time, each followed by two spaces, including the last.
        StringBuffer s = new StringBuffer();
        for(DosingTimeRecord record : prescription.getSchedule().getTimes()) {
            String dateString = DateTimeUtils.formatTime(context, record.getTimeMillis()).toString();
            s.append(dateString).append("  ");
        }
        return s.toString();
    }

    // Milliseconds until the nearest scheduled dose, or -1 when none is found.
    @Override
    public Long remainingMillis() {
        Long currentTime = System.currentTimeMillis();

        DosingSchedule schedule = prescription.getSchedule();

        Long nextTime = -1L;
        Calendar moment =  Calendar.getInstance();
        // For the future-start branch, where set() leaves the seconds untouched. The loop branch
        // resets moment from currentTime and clears the seconds again.
        moment.set(Calendar.SECOND, 0);

        // A schedule created in the future counts to its start day at the first record's hour and
        // minute, with day masks ignored.
        if (schedule.getCreatedAt() > currentTime) {
            Calendar momentWithStartDate =Calendar.getInstance();
            momentWithStartDate.setTimeInMillis(schedule.getCreatedAt());
            Long scheduleTime = schedule.getTimes().first().getTimeMillis();
            Calendar scheduleTimeMoment = Calendar.getInstance();
            scheduleTimeMoment.setTimeInMillis(scheduleTime);
            moment.set(momentWithStartDate.get(Calendar.YEAR), momentWithStartDate.get(Calendar.MONTH), momentWithStartDate.get(Calendar.DAY_OF_MONTH), scheduleTimeMoment.get(Calendar.HOUR_OF_DAY), scheduleTimeMoment.get(Calendar.MINUTE));
            nextTime = moment.getTimeInMillis() - currentTime;
            return nextTime;
        } else {
            // Otherwise each record with a positive mask is placed on today at its hour and minute
            // and moved forward as in nextDose.
            for(DosingTimeRecord record : schedule.getTimes()) {
                if (record.getDayMask() > 0) {
                    Calendar recordCal = Calendar.getInstance();
                    recordCal.setTimeInMillis(record.getTimeMillis());
                    moment.setTimeInMillis(currentTime);
                    moment.set(Calendar.HOUR_OF_DAY, recordCal.get(Calendar.HOUR_OF_DAY));
                    moment.set(Calendar.MINUTE, recordCal.get(Calendar.MINUTE));
                    moment.set(Calendar.SECOND, 0);
                    moment.set(Calendar.MILLISECOND, 0);

                    Long timeWithFirstTime = moment.getTimeInMillis();
                    while (!DateTimeUtils.containsCode(moment.get(Calendar.DAY_OF_WEEK), DateTimeUtils.decodeDays(record.getDayMask())) || timeWithFirstTime < currentTime) {
                        timeWithFirstTime += DateUtils.DAY_IN_MILLIS;
                        moment.setTimeInMillis(timeWithFirstTime);
                    }
                    // After the loop the time is never before now, so the else branch runs only
                    // when it equals now, and that dose is counted a full day later: 0 ms becomes
                    // 24 h.
                    if (timeWithFirstTime - currentTime > 0) {
                        long foundTime = timeWithFirstTime - currentTime;
                        if ((foundTime < nextTime || nextTime == -1)) {
                            nextTime = foundTime;
                        }
                    } else {
                        long foundTime = timeWithFirstTime - currentTime + DateUtils.DAY_IN_MILLIS;
                        if (foundTime < nextTime || nextTime == -1) {
                            nextTime = foundTime;
                        }
                    }
                }
            }
        }
        // -1 when no record has a positive day mask.
        return nextTime;
    }
}
