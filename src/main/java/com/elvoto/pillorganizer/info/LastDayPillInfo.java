/*
 * Reports how many whole days remain until the schedule's end date, or the last-day text when the
 * count is zero.
 */
package com.elvoto.pillorganizer.info;

import android.content.Context;
import android.text.format.DateUtils;

import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;

public class LastDayPillInfo extends PillInfo {
    public LastDayPillInfo(Context context, AlarmSettings prescription) {
        super(context, prescription);
    }

    @Override
    public String summary() {
        String result = "";
        Long birthTimeMillis = prescription.getSchedule().getEndDate();
        Long currentTime = System.currentTimeMillis();
        long lifeTimeMillis = birthTimeMillis - currentTime;
        // Long division truncates toward zero: 3.5 days left gives 3, and anything between minus
        // one and one day gives 0, shown as the last day.
        int taking = Double.valueOf(lifeTimeMillis / DateUtils.DAY_IN_MILLIS).intValue();
        if (taking == 0 ) {
            result = context.getString(R.string.last_day);
        } else {
            result = context.getString(R.string.remaining) + " " + taking + " " + context.getString(R.string.of_taking);
        }
        return result;
    }
}
