/*
 * Checks that RestoreAlarmsIntentReceiver starts RestoreAlarmsService only for boot and
 * package-replaced broadcasts. It also checks that the service then sets one alarm per enabled
 * reminder, at the time its dosing type implies. restoreAfter delivers the broadcast, runs any
 * started service, and maps each scheduled alarm's dosing id extra to its trigger time. nextAt
 * gives the expected next clock time to compare against.
 */
package com.elvoto.pillorganizer.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvoto.pillorganizer.AppTestCase;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.model.interfaces.DosingType;
import com.elvoto.pillorganizer.service.RestoreAlarmsService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class RestoreAlarmsTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns null when the receiver started no service, so a caller can tell an ignored action
     * from one that only set no alarms.
     */
    private Map<Integer, Long> restoreAfter(String action) {
        new RestoreAlarmsIntentReceiver().onReceive(app, new Intent(action));
        Intent service = shadowOf(app).getNextStartedService();
        if (service == null) {
            return null;
        }
        assertEquals(RestoreAlarmsService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(RestoreAlarmsService.class, service).create().startCommand(0, 1).destroy();
        Map<Integer, Long> alarms = new HashMap<>();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
            // A missing id extra is stored under -1, and two alarms with the same id would keep
            // only the later one.
            alarms.put(broadcast.getIntExtra("dosing_id_broadcast_receiver", -1), alarm.triggerAtTime);
        }
        return alarms;
    }

    /**
     * Puts the hour and minute on the date of from and moves one day ahead if that is already
     * before the real current time. For example, 09:15 computed at 10:00 gives 09:15 tomorrow.
     */
    private static long nextAt(int hour, int minute, long from) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(from);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        if (time.getTimeInMillis() < System.currentTimeMillis()) {
            time.add(Calendar.DATE, 1);
        }
        return time.getTimeInMillis();
    }

    @Test
    public void bootSetsAnAlarmForEveryEnabledReminderByItsType() {
        int id = 1;
        // Ids are given in this order: 1 to 3 are the daily types, 4 is interval and 5 is regular.
        for (DosingType type : new DosingType[]{DosingType.SIMPLE, DosingType.CONTRACEPTIVE,
                DosingType.LONG_TERM, DosingType.INTERVAL, DosingType.REGULAR}) {
            store(reminder(id++, type.name(), type, 9, 15));
        }
        AlarmSettings medical = reminder(id, "Blood test", DosingType.MEDICAL_EXAMINATION, 7, 30);
        long tomorrow = System.currentTimeMillis() + 86400000L;
        // The examination, id 6, starts tomorrow, so its alarm is expected at 07:30 on tomorrow's
        // date rather than at the next 07:30.
        medical.getSchedule().setCreatedAt(tomorrow);
        store(medical);
        // Id 7 is disabled and gets no alarm, which is why the map holds 6 entries.
        AlarmSettings disabled = reminder(7, "Paused", DosingType.SIMPLE, 9, 15);
        disabled.setEnabled(false);
        store(disabled);

        Map<Integer, Long> alarms = restoreAfter(Intent.ACTION_BOOT_COMPLETED);

        assertEquals(6, alarms.size());
        long now = System.currentTimeMillis();
        for (int daily = 1; daily <= 3; daily++) {
            assertEquals(nextAt(9, 15, now), (long) alarms.get(daily));
        }
        // interval: every 3 hours from 09:15 yesterday; regular: 24 h / 1 dose
        long interval = nextAt(9, 15, now - 86400000L);
        // Walks the 09:15 start down in 3-hour steps until it is at most 3 hours ahead, then up
        // until it is at least a minute ahead. The result is the first step no sooner than one
        // minute from now.
        while (interval > now + 3 * 3600000L) {
            interval -= 3 * 3600000L;
        }
        while (interval < now + 60000L) {
            interval += 3 * 3600000L;
        }
        assertEquals(interval, (long) alarms.get(4));
        assertEquals(nextAt(9, 15, now), (long) alarms.get(5));
        // Allows up to 999 ms of difference for the examination time.
        assertEquals(nextAt(7, 30, tomorrow), alarms.get(6), 999);
        assertNull(alarms.get(7));
    }

    @Test
    public void updateRestoresAndOtherActionsAreIgnored() {
        store(reminder(1, "Aspirin", DosingType.LONG_TERM, 9, 15));
        // A time-change broadcast starts no service, while a package replacement restores the
        // single stored reminder.
        assertNull(restoreAfter(Intent.ACTION_TIME_CHANGED));
        assertEquals(1, restoreAfter(Intent.ACTION_PACKAGE_REPLACED).size());
    }
}
