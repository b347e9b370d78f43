/*
 * Checks that starting the alarm-restoring service copies a legacy SQLite database into Realm
 * exactly once. legacyDatabase writes two pills, their hours and their history into
 * PillOrganizer.db at a chosen schema version. start runs RestoreAlarmsService through create,
 * start command and destroy. The tests then read the Realm objects back, either through all or
 * through direct queries. The first test starts the service a second time to show that no rows are
 * duplicated, and checks that the migration flag in shared preferences ends up false.
 */
package com.elvoto.pillorganizer.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.elvoto.pillorganizer.AppTestCase;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.model.entities.DoseHistoryRecord;
import com.elvoto.pillorganizer.model.entities.DosingSchedule;
import com.elvoto.pillorganizer.model.entities.DosingTimeRecord;
import com.elvoto.pillorganizer.service.RestoreAlarmsService;
import com.elvoto.pillorganizer.util.DateTimeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.realm.Realm;

public class LegacyMigrationTest extends AppTestCase {

    /**
     * Milliseconds in one day. Legacy dates are written as whole-day offsets from now, so the
     * copied values can be compared exactly.
     */
    private static final long DAY = 86400000L;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured once per test instance, so the inserted rows and the expected values use the same
     * instant.
     */
    private final long now = System.currentTimeMillis();

    /**
     * Builds the legacy tables and stamps them with the given schema version; the copy is expected
     * for version 7 and for version 6 alike.
     */
    private void legacyDatabase(int version) {
        // The file is created at the app's database path under this name, which is where the
        // migrator has to find it.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("PillOrganizer.db"), null);
        db.execSQL("CREATE TABLE DosingInformations (DosingInfoId INTEGER PRIMARY KEY, StartDate INTEGER,"
                + " EndDate INTEGER, Sound TEXT, IsActive TEXT, PillName TEXT, Period INTEGER, BreakDays INTEGER,"
                + " Type INTEGER, StartHour INTEGER, Interval INTEGER, DosesAmount INTEGER, PauseEnabled TEXT,"
                + " PauseStart INTEGER, PauseEnd INTEGER, Note TEXT, AlarmDuration INTEGER, CallSnooze TEXT,"
                + " ExcludePauseFromAlarmHours TEXT, IncreasingVolume TEXT, SnoozeDuration INTEGER, Theme INTEGER,"
                + " Vibrate TEXT)");
        db.execSQL("CREATE TABLE Hours (Hour INTEGER, DaysOfWeek INTEGER, DosingInfoId INTEGER)");
        db.execSQL("CREATE TABLE History (HistoryId INTEGER, DosingDate INTEGER, Info INTEGER, DosingInfoId INTEGER)");
        // Pill 3 has IsActive 'true' and Type 1, which the assertions expect to become an enabled
        // SIMPLE schedule. Booleans are stored as text, so 'false' in Vibrate must come out as a
        // false flag.
        db.execSQL("INSERT INTO DosingInformations VALUES (3, ?, ?, 'content://ring/1', 'true', 'Aspirin', 28, 5,"
                + " 1, 0, 7200000, 3, 'true', 79200000, 21600000, 'after food', 4, 'false', 'true', 'true', 15, 2,"
                + " 'false')", new Object[]{now - DAY, now + 9 * DAY});
        // Pill 8 is disabled and has a NULL note, so the copy has to accept a missing text column.
        // Its Type 4 is expected to become INTERVAL.
        db.execSQL("INSERT INTO DosingInformations VALUES (8, ?, ?, 'alarm_without_sound', 'false', 'Iron', 21, 7,"
                + " 4, 35100000, 28800000, 1, 'true', 82800000, 25200000, NULL, 1, 'true', 'false', 'false', 10, 1, 'true')",
                new Object[]{now - 2 * DAY, now + 30 * DAY});
        // Pill 3's two hours are inserted with 72000000 before 28800000, so the ascending order
        // checked later must come from the copy, not from insertion order.
        db.execSQL("INSERT INTO Hours VALUES (72000000, 127, 3), (28800000, 31, 3), (36000000, 96, 8)");
        // Info holds the dose status, 1 or -1, which becomes the record status. Two records belong
        // to pill 3 and one to pill 8.
        db.execSQL("INSERT INTO History VALUES (11, ?, 1, 3), (12, ?, -1, 3), (13, ?, 1, 8)",
                new Object[]{now - DAY, now - 2 * DAY, now - 3 * DAY});
        // Writes the SQLite user version that the migrator inspects to decide whether to copy.
        db.setVersion(version);
        db.close();
    }

    private void start() {
        // Runs the service synchronously; the single start command is expected to migrate the data
        // first and then set the alarms.
        Robolectric.buildService(RestoreAlarmsService.class).create().startCommand(0, 1).destroy();
    }

    /**
     * Returns every stored object of the given type from the default Realm instance.
     */
    private static <E extends io.realm.RealmObject> List<E> all(Class<E> type) {
        return Realm.getDefaultInstance().where(type).findAll();
    }

    @Test
    public void firstStartCopiesEveryLegacyPillOnce() {
        legacyDatabase(7);
        start();

        assertEquals(2, all(AlarmSettings.class).size());
        // The legacy DosingInfoId becomes the AlarmSettings id, so Aspirin is looked up by id 3.
        AlarmSettings aspirin = Realm.getDefaultInstance().where(AlarmSettings.class).equalTo("id", Integer.valueOf(3)).findFirst();
        assertEquals("Aspirin", aspirin.getLabel());
        assertEquals("content://ring/1", aspirin.getSound());
        assertEquals("after food", aspirin.getNote());
        assertTrue(aspirin.getEnabled());
        // Text 'false' in Vibrate and CallSnooze maps to false, and 'true' in IncreasingVolume
        // maps to true. SnoozeDuration 15 becomes the snooze minutes and AlarmDuration 4 becomes
        // the snooze-after minutes.
        assertFalse(aspirin.getVibrate());
        assertFalse(aspirin.getSnoozeDuringCall());
        assertTrue(aspirin.getIncreasingVolume());
        assertEquals(Integer.valueOf(15), aspirin.getSnoozeMinutes());
        assertEquals(Integer.valueOf(4), aspirin.getSnoozeAfterMinutes());
        assertEquals(2, aspirin.getThemeId());

        DosingSchedule schedule = aspirin.getSchedule();
        // DosingInfoId also serves as the schedule id.
        assertEquals(Integer.valueOf(3), schedule.getScheduleId());
        assertEquals("SIMPLE", schedule.getFrequency());
        // StartDate becomes createdAt and EndDate becomes endDate, both unchanged, which is why
        // exact equality with now - DAY and now + 9 * DAY holds.
        assertEquals(Long.valueOf(now - DAY), schedule.getCreatedAt());
        assertEquals(Long.valueOf(now + 9 * DAY), schedule.getEndDate());
        assertEquals(Integer.valueOf(28), schedule.getCycleDays());
        assertEquals(Integer.valueOf(5), schedule.getBreakDays());
        // Interval, DosesAmount, PauseEnabled, PauseStart and ExcludePauseFromAlarmHours map
        // straight to the interval, times a day, silence flag, evening time and exclude flag.
        assertEquals(Long.valueOf(7200000L), schedule.getIntervalMillis());
        assertEquals(Integer.valueOf(3), schedule.getTimesADay());
        assertTrue(schedule.getSilenceEnabled());
        assertEquals(Long.valueOf(79200000L), schedule.getEveningTime());
        assertTrue(schedule.getExcludeSilenceHours());

        // ordered by hour, ids counted from 1 across the pills
        List<DosingTimeRecord> times = schedule.getTimes();
        assertEquals(2, times.size());
        assertEquals(Integer.valueOf(1), times.get(0).getRecordId());
        // Time record ids run from 1 across all pills: pill 3's two hours get 1 and 2, and pill
        // 8's hour gets 3. The 28800000 row sorts first, has mask 31, and its time is passed
        // through DateTimeUtils.toReferenceDate.
        assertEquals(DateTimeUtils.toReferenceDate(28800000L), times.get(0).getTimeMillis());
        assertEquals(Integer.valueOf(31), times.get(0).getDayMask());
        assertEquals(Integer.valueOf(127), times.get(1).getDayMask());
        AlarmSettings iron = Realm.getDefaultInstance().where(AlarmSettings.class).equalTo("id", Integer.valueOf(8)).findFirst();
        assertEquals("INTERVAL", iron.getSchedule().getFrequency());
        assertFalse(iron.getEnabled());
        // Pill 8's StartHour 35100000 becomes its morning time.
        assertEquals(Long.valueOf(35100000L), iron.getSchedule().getMorningTime());
        assertEquals(Integer.valueOf(3), iron.getSchedule().getTimes().get(0).getRecordId());
        assertEquals(Integer.valueOf(96), iron.getSchedule().getTimes().get(0).getDayMask());

        List<DoseHistoryRecord> history = Realm.getDefaultInstance().where(DoseHistoryRecord.class).equalTo("dosingId", Integer.valueOf(3)).findAll();
        assertEquals(2, history.size());
        // Index 1 is the second record of pill 3: id 12, dated now - 2 * DAY, with status -1. The
        // check expects the query to return the records in insertion order.
        assertEquals(Integer.valueOf(12), history.get(1).getDoseId());
        assertEquals(Long.valueOf(now - 2 * DAY), history.get(1).getTimestamp());
        assertEquals(Integer.valueOf(-1), history.get(1).getStatus());

        // the enabled pill's alarm is set, the disabled one's is not
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Only Aspirin is enabled, so exactly one alarm is set.
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
        // The default is true, so a missing key fails the check; the migration must have written
        // false.
        assertFalse(app.getSharedPreferences("migration_shared_prefs", Context.MODE_PRIVATE)
                .getBoolean("migration_needed", true));

        // A second start leaves 2 pills, 3 history records and 3 time records, so nothing is
        // copied again once the flag is cleared.
        start();
        assertEquals(2, all(AlarmSettings.class).size());
        assertEquals(3, all(DoseHistoryRecord.class).size());
        assertEquals(3, all(DosingTimeRecord.class).size());
    }

    @Test
    public void olderLegacyVersionIsCopiedToo() {
        // The older version 6, with the same tables, still triggers the copy.
        legacyDatabase(6);
        start();
        assertEquals(2, all(AlarmSettings.class).size());
    }

    @Test
    public void freshInstallCopiesNothing() {
        start();
        assertTrue(all(AlarmSettings.class).isEmpty());
        // With no legacy file nothing is copied, and a direct call to migrateIfNeeded afterwards
        // still returns true.
        assertTrue(new LegacyDatabaseMigrator(app).migrateIfNeeded());
    }
}
