/*
 * Copies every row of the legacy SQLite dosing database into Realm once, and a flag in private
 * shared preferences records that the copy is done. LegacyDosingReader supplies plain model
 * objects. For each one, the migrator builds an AlarmSettings, a DosingSchedule with its
 * DosingTimeRecord list, and DoseHistoryRecord rows, all in one Realm transaction per dosing
 * information. The legacy pill id is reused as the reminder id, the schedule id and the history
 * dosing id, which keeps the new records linked. The flag is cleared only after every row is
 * written, so a run that hits an SQLiteException is tried again on the next call.
 */
package com.elvoto.pillorganizer.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.model.entities.DoseHistoryRecord;
import com.elvoto.pillorganizer.model.entities.DosingSchedule;
import com.elvoto.pillorganizer.model.entities.DosingTimeRecord;
import com.elvoto.pillorganizer.model.interfaces.IDosingInformation;
import com.elvoto.pillorganizer.model.interfaces.IDosingScheme;
import com.elvoto.pillorganizer.model.interfaces.IDosingTime;
import com.elvoto.pillorganizer.model.interfaces.IHistoryModel;
import com.elvoto.pillorganizer.util.DateTimeUtils;

import io.realm.RealmList;
import io.realm.Realm;

import java.util.List;

public class LegacyDatabaseMigrator {

    private final Context context;
    /**
     * Id for the next DosingTimeRecord. It starts at 1 for each migrator instance and is not reset
     * between dosing informations, so ids keep counting across pills: a first pill with two times
     * gets 1 and 2, and a second with three times gets 3, 4 and 5.
     */
    private int timeId = 1;

    public LegacyDatabaseMigrator(Context context) {
        this.context = context;
    }

    /**
     * Returns the flag as it was read before any work, so the result is true whenever migration
     * was attempted, including when the legacy tables were missing. The default of true means a
     * device that never stored the flag is treated as needing migration.
     */
    public Boolean migrateIfNeeded() {
        final SharedPreferences migrationSharedPrefs = context
                .getSharedPreferences("migration_shared_prefs", Context.MODE_PRIVATE);
        Boolean migrationNeeded = migrationSharedPrefs
                .getBoolean("migration_needed", true);
        if (migrationNeeded) {
            long start = System.currentTimeMillis();
            LegacyDosingReader reader = new LegacyDosingReader(context);
            final Realm realm = Realm.getDefaultInstance();
            try {
                // Throws SQLiteException when the DosingInformations table does not exist, which
                // jumps to the catch below and leaves the flag unchanged.
                final List dosingInformations = reader.loadAllDosingInformation();
                for (Object di : dosingInformations) {
                    IDosingInformation dosingInformation = (IDosingInformation) di;
                    // Each dosing information is committed before the next one starts, so pills
                    // already copied stay saved in Realm.
                    realm.beginTransaction();
                    AlarmSettings realmDosingInfo = realm
                            .createObject(AlarmSettings.class);
                    final Integer pillId = dosingInformation.getPillId();
                    realmDosingInfo.setReminderId(pillId);
                    realmDosingInfo.setEnabled(dosingInformation.getEnabled());
                    realmDosingInfo.setSnoozeAfterMinutes(dosingInformation.getSnoozeAfterMinutes());
                    realmDosingInfo.setSnoozeDuringCall(dosingInformation.getSnoozeDuringCall());
                    realmDosingInfo.setIncreasingVolume(dosingInformation.getIncreasingVolume());
                    realmDosingInfo.setLabel(dosingInformation.getLabel());
                    realmDosingInfo.setNote(dosingInformation.getNote());
                    realmDosingInfo.setSnoozeMinutes(dosingInformation.getSnoozeMinutes());
                    realmDosingInfo.setSound(dosingInformation.getSound());
                    realmDosingInfo.setThemeId(dosingInformation.getThemeId());
                    realmDosingInfo.setVibrate(dosingInformation.getVibrate());

                    final IDosingScheme dosingScheme = dosingInformation.getDosingScheme();
                    final DosingSchedule realmDosingScheme = realm
                            .createObject(DosingSchedule.class);
                    realmDosingScheme.setScheduleId(pillId);
                    realmDosingScheme.setBreakDays(
                            dosingScheme.getBreakDays());
                    realmDosingScheme.setIntervalMillis(
                            dosingScheme.getIntervalMillis());
                    realmDosingScheme.setEndDate(dosingScheme.getEndDate());
                    realmDosingScheme.setExcludeSilenceHours(dosingScheme.getExcludeSilenceHours());
                    realmDosingScheme.setSilenceEnabled(dosingScheme.getSilenceEnabled());
                    realmDosingScheme.setEveningTime(
                            dosingScheme.getEveningTime());
                    realmDosingScheme.setMorningTime(dosingScheme.getMorningTime());
                    realmDosingScheme.setTimesADay(dosingScheme.getTimesADay());
                    realmDosingScheme.setCycleDays(dosingScheme.getCycleDays());
                    realmDosingScheme.setCreatedAt(dosingScheme.getCreatedAt());
                    // The dosing type is stored as its toString text, not as its numeric legacy
                    // value.
                    realmDosingScheme.setFrequency(dosingScheme.getType().toString());
                    realmDosingInfo.setSchedule(realmDosingScheme);

                    final List dosingTimes = dosingScheme.getDosingTimes();
                    // The times keep the order LegacyDosingReader sorted them into, ascending by
                    // timeMillis.
                    final RealmList<DosingTimeRecord> realmTimes = new RealmList<>();
                    for (Object rt : dosingTimes) {
                        IDosingTime dosingTime = (IDosingTime) rt;
                        final DosingTimeRecord realmTime = realm
                                .createObject(DosingTimeRecord.class);
                        realmTime.setRecordId(timeId);
                        realmTime.setTimeMillis(
                                dosingTime.getTimeMillis());
                        // The day mask is whatever DateTimeUtils.sumWeights derives from the
                        // legacy time's weekday list.
                        realmTime.setDayMask(DateTimeUtils.sumWeights(dosingTime.getWeekdays()));
                        realmTimes.add(realmTime);
                        timeId++;
                    }
                    realmDosingScheme.setTimes(realmTimes);

                    // History is read per pill after its schedule is built, and each record points
                    // back to the pill only through setDosingId.
                    final List history = reader.loadHistory(pillId);
                    for (Object h : history) {
                        IHistoryModel historyItem = (IHistoryModel) h;
                        DoseHistoryRecord realmHistory = realm.createObject(DoseHistoryRecord.class);
                        realmHistory.setDoseId(historyItem.getDoseId());
                        realmHistory.setDosingId(pillId);
                        realmHistory.setTimestamp(historyItem.getTimestamp());
                        realmHistory.setStatus(historyItem.getStatus());
                    }
                    realm.commitTransaction();
                }
                // commit() writes synchronously, so the flag is on disk before the method returns
                // and a later start does not copy the data a second time.
                migrationSharedPrefs.edit()
                        .putBoolean("migration_needed", false).commit();
                Log.i("Pill Organizer",
                        "Migration time: " + String.valueOf(System.currentTimeMillis() - start) + "ms");
            } catch (SQLiteException sqle) {
                // Reached when the legacy file has no DosingInformations table. The flag stays
                // true, so every later call queries again.
                Log.i("Pill Organizer", "Fresh app instance. Migration not needed.");
            }
            // Closes the default instance opened above on both the success path and the
            // SQLiteException path.
            realm.close();
        }
        return migrationNeeded;
    }
}
