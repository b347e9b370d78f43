/*
 * Describes a prescription taken in cycles of taking days followed by break days. Each of summary,
 * detail and percent asks the AlarmScheduler for the next offset and turns it into whole days. It
 * then compares that day with the schedule's cycle days: inside the cycle it reports taking days
 * left, and past the cycle it reports break days left. With no positive offset it falls back to
 * the PillInfo base behaviour. countRemainingDays is shared by all three methods and reads the
 * schedule's dose times through the default Realm.
 */
package com.elvoto.pillorganizer.info;

import android.content.Context;
import android.text.format.DateUtils;

import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.alarm.AlarmScheduler;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.model.entities.DosingTimeRecord;

import io.realm.Realm;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class DailyPillInfo extends PillInfo {
    /**
     * Queried again on every summary, detail and percent call; none of them caches the offset.
     */
    private AlarmScheduler scheduler;

    public DailyPillInfo(Context context, AlarmSettings prescription) {
        super(context, prescription);
        scheduler = new AlarmScheduler(context);
    }


    @Override
    public String summary() {
        String result = "";

        Long nextAlarm = scheduler.nextOffset(prescription);

        // A zero or negative offset uses PillInfo.summary instead, and a day past the cycle leaves
        // the summary empty.
        if (nextAlarm > 0) {
            // Whole days, truncated: an offset of 2.5 days gives day 2.
            Integer day = (int) (nextAlarm / DateUtils.DAY_IN_MILLIS) ;
            int cycleReminding = prescription.getSchedule().getCycleDays();

            // Remaining taking days are shown only while the day is within the cycle days.
            if (day <= cycleReminding) {
                Integer remainingDose = countRemainingDays(cycleReminding, day);
                // No taking days left gives an empty summary, while detail and percent show the
                // break for the same case.
                if (remainingDose == 0) {
                    result = "";
                } else {
                    result = context.getString(R.string.remaining) + " " + remainingDose.toString()  + " " + context.getString(R.string.of_taking);
                }
            }
        } else {
            result =  super.summary();
        }
        return result;
    }

    @Override
    public String detail() {
        String result = "";
        Long nextAlarm = scheduler.nextOffset(prescription);

        if (nextAlarm > 0) {
            Integer day = (int) (nextAlarm / DateUtils.DAY_IN_MILLIS) ;
            int cycleReminding = prescription.getSchedule().getCycleDays();

            if (day <= cycleReminding) {
                Integer remainingDose = countRemainingDays(cycleReminding, day);
                if (remainingDose == 0) {
                    // With no taking days left, the schedule's break days are shown instead.
                    result = prescription.getSchedule().getBreakDays().toString() + context.getString(R.string.days);
                } else {
                    return super.detail();
                }
            } else {
                // Past the cycle, days left = cycleDays + breakDays - day. For example, 21 + 7 - 25
                // = 3.
                result =  Integer.valueOf(cycleReminding + prescription.getSchedule().getBreakDays() - day).toString() + " " + context.getString(R.string.days);
            }
            // Both cycle branches end here, so the text gets the same leading space as
            // PillInfo.detail.
            return " " + result;
        } else {
            return  super.detail();
        }

    }

    @Override
    public Integer percent() {
        Integer result = 0;
        Long nextAlarm = scheduler.nextOffset(prescription);

        if (nextAlarm > 0) {
            Integer day = (int) (nextAlarm / DateUtils.DAY_IN_MILLIS);
            int cycleReminding = prescription.getSchedule().getCycleDays();

            if (day <= cycleReminding) {
                Integer remainingDose = countRemainingDays(cycleReminding, day);
                if (remainingDose == 0) {
                    // remainingDose is 0 here, so the percent is 0.
                    result = remainingDose;
                } else {
                    return super.percent();
                }
            } else {
                // Share of the break already elapsed. With 7 break days and 3 days left, 1 - 3/7 ≈
                // 0.571, which truncates to 57.
                double percent = 1 - Double.valueOf(cycleReminding + prescription.getSchedule().getBreakDays() - day) / prescription.getSchedule().getBreakDays();
                result = Double.valueOf(100 * percent).intValue();
            }
        } else {
            result = super.percent();
        }
        return result;
    }


    // One less when today's last dose time has already passed.
    private int countRemainingDays(int cycleReminding, int day) {
        // Counts today as a taking day: with 21 cycle days and day 5 this gives 17, or 16 once
        // today's last dose has passed.
        Integer remainingDose = cycleReminding - day + 1;

        Calendar moment = Calendar.getInstance();
        Calendar momentWithLastTime = Calendar.getInstance();
        // The sort runs between beginTransaction and commitTransaction on the default Realm
        // instance.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        List<DosingTimeRecord> times = prescription.getSchedule().getTimes();
        Collections.sort(times, new DoseTimeComparator(this));
        realm.commitTransaction();
        realm.close();

        // The list is sorted ascending, so the last entry is the latest dose; an empty list has no
        // last entry and get(-1) throws.
        momentWithLastTime.setTimeInMillis(times.get(times.size() - 1).getTimeMillis());
        // Keeps the dose's hour and minute but moves it to today's date so it can be compared with
        // now.
        momentWithLastTime.set(moment.get(Calendar.YEAR), moment.get(Calendar.MONTH), moment.get(Calendar.DAY_OF_MONTH));

        if (moment.getTimeInMillis() > momentWithLastTime.getTimeInMillis()) {
            remainingDose -= 1;
        }

        return remainingDose;
    }
}
