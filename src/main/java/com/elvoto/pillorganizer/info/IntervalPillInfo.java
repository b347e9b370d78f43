package com.elvoto.pillorganizer.info;

import android.content.Context;
import android.text.format.DateUtils;

import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.util.DateTimeUtils;

/**
 * Spreads the times a day over a day. The base constructor skips nextTime so the interval can be
 * set first.
 */
public class IntervalPillInfo extends TimedPillInfo {

    private final long intervalMillis;

    public IntervalPillInfo(Context context, AlarmSettings prescription) {
        super(context, prescription, false);
        intervalMillis = computeInterval();
        // Computed here only because intervalMillis is now set.
        nextTime = computeNextTime(intervalMillis);
    }

    // Lists dose times until the time of day repeats; with an active window, stops at its end.
    @Override
    public String allDoseTimes() {
        StringBuilder buffer = new StringBuilder();
        String lastTimePoint = DateTimeUtils.formatTime(context, nextTime).toString();
        long nextEntryTime = nextTime;
        // Runs until the formatted time matches the first one again, or a day less a minute is
        // covered: the interval is rounded down to the millisecond, so seven doses a day end a
        // few ms short of the first time. A 6 h interval from 08:00 lists 08:00, 14:00, 20:00
        // and 02:00.
        do {
            if (profile.getSilenceEnabled()) {
                // With an active window, only times at or before startTime are listed. The first
                // time at or after endTime ends the list.
                if (nextEntryTime <= startTime || (nextEntryTime >= endTime)) {
                    if (nextEntryTime >= endTime) {
                        break;
                    }
                    buffer.append(DateTimeUtils.formatTime(context, nextEntryTime).toString());
                    buffer.append("  ");
                }
            } else {
                buffer.append(DateTimeUtils.formatTime(context, nextEntryTime).toString());
                buffer.append("  ");
            }

            nextEntryTime += intervalMillis;
        } while (nextEntryTime - nextTime < DateUtils.DAY_IN_MILLIS - DateUtils.MINUTE_IN_MILLIS
                && !DateTimeUtils.formatTime(context, nextEntryTime).toString().equals(lastTimePoint));
        // An empty list shows the dosing_type_regular text.
        return buffer.toString().length() > 0 ? buffer.toString() : context.getString(R.string.dosing_type_regular);
    }

    private long computeInterval() {
        int repeatTime = profile.getTimesADay();
        // With silence hours on and excluded, the day minus the window length is split by the
        // times a day: a 10 h window and 7 times gives 2 h. Zero times throws ArithmeticException.
        return profile.getSilenceEnabled() && profile.getExcludeSilenceHours() ?
                (DateUtils.DAY_IN_MILLIS - (endTime - startTime)) / repeatTime : DateUtils.DAY_IN_MILLIS / repeatTime;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }
}
