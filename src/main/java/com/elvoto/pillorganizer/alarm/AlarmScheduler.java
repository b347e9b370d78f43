/*
 * Turns a reminder's stored settings into AlarmManager alarms that broadcast to AlarmReceiver, and
 * cancels them again. schedule picks a path by dosing type. The time-of-day types go through
 * scheduleNextAlarm, which reads the reminder's time records from Realm and sets the earliest
 * upcoming allowed time. The interval types compute one next time, and medical examinations fire
 * once at a date plus a time. Each alarm is identified by its PendingIntent request code: a record
 * id, 100231 + dosing id, 1231 + dosing id, or -1031 - dosing id. Cancelling must rebuild the same
 * code, because the extras carrying the dosing and alarm ids are not part of that match.
 */
package com.elvoto.pillorganizer.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.db.RealmProvider;
import com.elvoto.pillorganizer.info.IntervalPillInfo;
import com.elvoto.pillorganizer.info.TimedPillInfo;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.model.entities.DosingSchedule;
import com.elvoto.pillorganizer.model.entities.DosingTimeRecord;
import com.elvoto.pillorganizer.model.interfaces.DosingType;
import com.elvoto.pillorganizer.model.interfaces.Weekday;
import com.elvoto.pillorganizer.receiver.AlarmReceiver;
import com.elvoto.pillorganizer.util.DateTimeUtils;

import java.util.Calendar;
import java.util.List;

public class AlarmScheduler {

    private final Context context;
    private final AlarmManager alarmManager;

    /**
     * Realm access used to load a reminder's time records by its id; clearAll closes it.
     */
    private final RealmProvider database;

    public AlarmScheduler(Context context) {
        this.context = context;
        this.database = new RealmProvider();

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Dispatches on the frequency string stored in the reminder's schedule. INTERVAL passes a null
     * interval, while REGULAR derives one first.
     */
    public void schedule(AlarmSettings alarm) {
        String type = alarm.getSchedule().getFrequency();
        switch (DosingType.fromName(type)) {
            case SIMPLE:
                scheduleSimple(alarm);
                break;
            case CONTRACEPTIVE:
                scheduleContraceptive(alarm);
                break;
            case LONG_TERM:
                scheduleLongTerm(alarm);
                break;
            case INTERVAL:
                scheduleInterval(alarm, null);
                break;
            case REGULAR:
                scheduleRegular(alarm);
                break;
            case MEDICAL_EXAMINATION:
                scheduleMedical(alarm);
                break;
        }
    }

    /**
     * Each branch must rebuild the request codes used when scheduling. The extras are set only
     * to mirror the scheduled intent.
     */
    public void cancelDosing(int dosingId, DosingType type) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("dosing_id_broadcast_receiver", dosingId);
        switch (type) {
            case SIMPLE:
            case CONTRACEPTIVE:
            case LONG_TERM:
                // the alarms were set under the ids of the reminder's own time records
                Iterable<DosingTimeRecord> records = database.getRealm()
                        .where(AlarmSettings.class)
                        .equalTo("id", dosingId)
                        .findFirst()
                        .getSchedule()
                        .getTimes();
                // One cancel per time record, because scheduleNextAlarm sets its alarm under
                // whichever record's time came first, so cancelling every record's code covers the
                // one that is pending.
                for (DosingTimeRecord record : records) {
                    intent.putExtra("dosing_alarm_id_broadcast_receiver", record.getRecordId());
                    PendingIntent alarmIntent = PendingIntent
                            .getBroadcast(context, record.getRecordId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    alarmManager.cancel(alarmIntent);
                }
                break;
            case INTERVAL:
            case REGULAR:
                // interval alarms use a request code offset from the dosing id
                intent.putExtra("dosing_alarm_id_broadcast_receiver",
                        100231 + dosingId);
                PendingIntent alarmIntent = PendingIntent
                        .getBroadcast(context, 100231 + dosingId,
                                intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.cancel(alarmIntent);
                break;
            // Medical alarms use 1231 + dosingId as the request code, the same code
            // scheduleMedical sets.
            case MEDICAL_EXAMINATION:
                intent.putExtra("dosing_alarm_id_broadcast_receiver", dosingId);
                alarmManager.cancel(PendingIntent.getBroadcast(context, 1231 + dosingId,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT));
                break;
        }
    }

    /**
     * Cancels the alarm set under one time record's id, then also the delayed alarm that
     * scheduleAfter may have set for the same dosing.
     */
    public void cancelAlarm(int recordId, int dosingId) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("dosing_id_broadcast_receiver", dosingId);
        intent.putExtra("dosing_alarm_id_broadcast_receiver", recordId);
        PendingIntent alarmIntent = PendingIntent
                .getBroadcast(context, recordId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(alarmIntent);

        cancelById(dosingId);
    }

    /**
     * Starts dayOffset + 1 days after startDate and repeats daily. For example, dayOffset 2 fires
     * first at startDate + 3 days. A null dayOffset or startDate throws on unboxing.
     */
    public void scheduleRepeating(int recordId, int dosingId, Long startDate, Integer dayOffset) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("dosing_id_broadcast_receiver", dosingId);
        intent.putExtra("dosing_alarm_id_broadcast_receiver", recordId);

        Long start = startDate + (DateUtils.DAY_IN_MILLIS * dayOffset) + DateUtils.DAY_IN_MILLIS;
        PendingIntent alarmIntent = PendingIntent
                .getBroadcast(context, recordId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Repeats every 24 hours from start, under request code recordId, which is the code
        // cancelAlarm rebuilds.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, start,
                DateUtils.DAY_IN_MILLIS, alarmIntent);
    }

    /**
     * One-shot alarm set millis from now under request code -1031 - dosingId, so dosingId 5 gives
     * -1036. FLAG_CANCEL_CURRENT replaces a pending intent with the same code, so repeated calls
     * keep only the latest. No alarm id extra is added.
     */
    public void scheduleAfter(Integer dosingId, Long millis) {
        final Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("dosing_id_broadcast_receiver", dosingId);

        final long when = System.currentTimeMillis() + millis;
        PendingIntent alarmIntent = PendingIntent
                .getBroadcast(context, -1031 - dosingId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        setExactAlarm(when, alarmIntent);
    }

    /**
     * Rebuilds scheduleAfter's request code to cancel that alarm. FLAG_CANCEL_CURRENT also cancels
     * the existing PendingIntent while looking it up.
     */
    public void cancelById(Integer dosingId) {
        final Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("dosing_id_broadcast_receiver", dosingId);

        PendingIntent alarmIntent = PendingIntent
                .getBroadcast(context, -1031 - dosingId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(alarmIntent);
    }

    /**
     * Three cases around the window from createdAt to endDate. Inside it, the next dosing time
     * from now is set only if it is not past endDate. After it, a warning toast is shown and
     * nothing is set. Before it, the search starts at createdAt with no end limit.
     */
    private void scheduleSimple(AlarmSettings alarm) {
        final Long currentTime = System.currentTimeMillis();
        final DosingSchedule schedule = alarm.getSchedule();

        if (schedule.getCreatedAt() <= currentTime && schedule.getEndDate() >= currentTime) {
            scheduleNextAlarm(alarm.getReminderId(), System.currentTimeMillis(), schedule.getEndDate());
        } else if (schedule.getEndDate() < currentTime) {
            Toast.makeText(context, R.string.alarm_time_warning, Toast.LENGTH_SHORT).show();
        } else if (schedule.getCreatedAt() > currentTime) {
            scheduleAtTime(alarm.getReminderId(), schedule.getCreatedAt());
        }
    }

    private void scheduleContraceptive(AlarmSettings alarm) {
        final Long now = System.currentTimeMillis();
        final Long start = alarm.getSchedule().getCreatedAt();

        final Long timeOn = alarm.getSchedule().getCycleDays() * DateUtils.DAY_IN_MILLIS;
        final Long timeOff = alarm.getSchedule().getBreakDays() * DateUtils.DAY_IN_MILLIS;
        // With 21 on days, on 0-based day 20 after createdAt fromStart is 21 days and fromStart -
        // timeOn is 0, so dosing continues. On day 21 the difference reaches one day and the break
        // branch is taken.
        final Long fromStart = nextOffset(alarm);

        if (start > now) {
            scheduleAtTime(alarm.getReminderId(), start);
        } else if (fromStart - timeOn >= DateUtils.DAY_IN_MILLIS) {
            // In the break: the next cycle starts when what is left of it has passed.
            final long startTime = now + timeOn + timeOff + DateUtils.DAY_IN_MILLIS - fromStart;
            scheduleAtTime(alarm.getReminderId(), startTime);
        } else {
            scheduleForDosing(alarm.getReminderId());
        }
    }

    /**
     * No end date or cycle is checked. Once createdAt has passed, the next dosing time from now is
     * set; before that, the search starts at createdAt.
     */
    private void scheduleLongTerm(AlarmSettings alarm) {
        final long now = System.currentTimeMillis();
        final long start = alarm.getSchedule().getCreatedAt();

        if (start <= now) {
            scheduleForDosing(alarm.getReminderId());
        } else {
            scheduleAtTime(alarm.getReminderId(), alarm.getSchedule().getCreatedAt());
        }
    }

    /**
     * Fires once on the createdAt date at the hour and minute of the first time record, with
     * seconds zeroed. If that moment has already passed, nothing is scheduled.
     */
    public void scheduleMedical(AlarmSettings alarm) {
        final Calendar forDate = Calendar.getInstance();
        final Calendar forTime = Calendar.getInstance();

        forDate.setTimeInMillis(alarm.getSchedule().getCreatedAt());
        forTime.setTimeInMillis(alarm.getSchedule().getTimes().first().getTimeMillis());
        forDate.set(Calendar.HOUR_OF_DAY, forTime.get(Calendar.HOUR_OF_DAY));
        forDate.set(Calendar.MINUTE, forTime.get(Calendar.MINUTE));
        forDate.set(Calendar.SECOND, 0);

        final long time = forDate.getTimeInMillis();
        final long now = System.currentTimeMillis();

        if (now < time) {
            int dosingId = alarm.getReminderId();
            Intent intent = new Intent(context, AlarmReceiver.class);
            intent.putExtra("dosing_id_broadcast_receiver", dosingId);
            intent.putExtra("dosing_alarm_id_broadcast_receiver", dosingId);

            int medicalRequestCode = 1231 + dosingId;
            PendingIntent alarmIntent = PendingIntent
                    .getBroadcast(context, medicalRequestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            setExactAlarm(time, alarmIntent);
        }
    }

    /**
     * Disabled reminders are skipped. TimedPillInfo computes the next time from interval, which is
     * null for INTERVAL and comes from IntervalPillInfo for REGULAR. The alarm is set only if that
     * time is not after endDate, under 100231 + dosingId, the code the INTERVAL/REGULAR branch of
     * cancelDosing rebuilds.
     */
    public void scheduleInterval(AlarmSettings alarm, Long interval) {
        if (alarm.getEnabled()) {
            Long time = new TimedPillInfo(context, alarm).computeNextTime(interval);
            if (time <= alarm.getSchedule().getEndDate()) {
                int dosingId = alarm.getReminderId();
                Intent intent = new Intent(context, AlarmReceiver.class);
                intent.putExtra("dosing_id_broadcast_receiver", dosingId);
                intent.putExtra("dosing_alarm_id_broadcast_receiver", 100231 + dosingId);
                PendingIntent alarmIntent = PendingIntent
                        .getBroadcast(context, dosingId + 100231, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                setExactAlarm(time, alarmIntent);
            }
        }
    }

    public void scheduleRegular(AlarmSettings alarm) {
        Long interval = new IntervalPillInfo(context, alarm).getIntervalMillis();
        scheduleInterval(alarm, interval);
    }

    /**
     * Searches from now with no end limit.
     */
    private void scheduleForDosing(int alarmId) {
        scheduleNextAlarm(alarmId, null, null);
    }

    /**
     * Searches from the given time with no end limit.
     */
    private void scheduleAtTime(int alarmId, Long time) {
        scheduleNextAlarm(alarmId, time, null);
    }

    // Picks the earliest upcoming dosing time on an allowed weekday and schedules it.
    private void scheduleNextAlarm(int alarmId, Long fromTime, Long expiration) {
        final Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("dosing_id_broadcast_receiver", alarmId);

        final long currentTime = System.currentTimeMillis();
        // The search day comes from fromTime when given, else today, but the loop below still
        // compares candidates against the real current time.
        final Calendar today = Calendar.getInstance();
        if (fromTime != null) {
            today.setTimeInMillis(fromTime);
        }

        final Calendar time = Calendar.getInstance();
        final List<DosingTimeRecord> times =
                database.getRealm()
                        .where(AlarmSettings.class)
                        .equalTo("id", alarmId)
                        .findFirst()
                        .getSchedule()
                        .getTimes();

        long selectedTime = -1;
        int selectedId = -1;
        for (DosingTimeRecord record : times) {
            // Records with an empty day mask are never scheduled.
            if (record.getDayMask() > 0) {
                time.setTimeInMillis(record.getTimeMillis());
                // Keeps the record's time of day but moves it onto the search day.
                time.set(today.get(Calendar.YEAR),
                        today.get(Calendar.MONTH), today.get(Calendar.DATE));
                long currentTimeLocal = time.getTimeInMillis();
                final List<Weekday> allowed = DateTimeUtils.decodeDays(record.getDayMask());

                // Steps forward a day at a time until the candidate is not before now and falls on
                // an allowed weekday. A record at 08:00 allowed only on Mondays, searched on a
                // Tuesday at 10:00, moves from Tuesday 08:00 to the next Monday 08:00.
                while (currentTimeLocal - currentTime < 0
                        || !DateTimeUtils.containsCode(time.get(Calendar.DAY_OF_WEEK), allowed)) {
                    currentTimeLocal += DateUtils.DAY_IN_MILLIS;
                    time.setTimeInMillis(currentTimeLocal);
                }
                // Keeps the earliest candidate over all records; on a tie the first record wins.
                if (currentTimeLocal < selectedTime || selectedTime == -1) {
                    selectedId = record.getRecordId();
                    selectedTime = currentTimeLocal;
                }
            }
        }

        // Nothing is set when no record qualified or the earliest time is past expiration. The
        // request code is the chosen record's id, matching the per-record cancels in cancelDosing.
        if ((expiration == null || expiration >= selectedTime)
                && selectedTime != -1 && selectedId != -1) {
            intent.putExtra("dosing_alarm_id_broadcast_receiver", selectedId);
            PendingIntent alarmIntent = PendingIntent
                    .getBroadcast(context, selectedId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            setExactAlarm(selectedTime, alarmIntent);
        }
    }

    // Position within the current on/off cycle, plus one day.
    public Long nextOffset(AlarmSettings alarm) {
        final Long currentTime = System.currentTimeMillis();

        final Long createdAt = alarm.getSchedule().getCreatedAt();
        final Integer cycle = alarm.getSchedule().getCycleDays();
        final Integer offset = alarm.getSchedule().getBreakDays();

        final Long interval = (cycle + offset) * DateUtils.DAY_IN_MILLIS;
        final long delta = currentTime - createdAt;

        // Takes the fractional part of delta over the cycle length, scaled back to milliseconds
        // and rounded. With 21 + 7 days and a delta of 30 days, 30/28 leaves 2/28, so remainder is
        // 2 days and the result is 3 days.
        final Long remainder = Math.round(((double) delta / (double) interval) % 1.0d * interval);
        return remainder + DateUtils.DAY_IN_MILLIS;
    }

    /**
     * API 23 and up use setExactAndAllowWhileIdle so the alarm can fire in Doze. API 19 to 22 need
     * setExact because set is inexact there. Older versions get exact timing from set. Each wakes
     * the device at a wall-clock time.
     */
    private void setExactAlarm(long time, PendingIntent alarmIntent) {
        if (Build.VERSION.SDK_INT >= 23) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, alarmIntent);
        } else if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, alarmIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, alarmIntent);
        }
    }

    /**
     * Closes the provider's Realm and cancels no alarm; the record lookups in cancelDosing and
     * scheduleNextAlarm go through the same provider.
     */
    public void clearAll() {
        database.closeRealm();
    }
}
