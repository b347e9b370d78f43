/*
 * Re-creates scheduled alarms for every enabled AlarmSettings record. It first runs the legacy
 * database migration, then opens a Realm through RealmProvider. Each record is then passed to the
 * AlarmScheduler method that matches its dosing type. The Realm provider and the scheduler are
 * kept in fields so that onDestroy can close and clear them. A single analytics event reports how
 * many records were read.
 */
package com.elvoto.pillorganizer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.elvoto.pillorganizer.PillOrganizerApplication;
import com.elvoto.pillorganizer.alarm.AlarmScheduler;
import com.elvoto.pillorganizer.db.LegacyDatabaseMigrator;
import com.elvoto.pillorganizer.db.RealmProvider;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.model.interfaces.DosingType;

import java.util.Iterator;
import java.util.List;

public class RestoreAlarmsService extends Service {

    private RealmProvider database;
    private AlarmScheduler alarmScheduler;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("Pill Organizer Logger", "Trying to restore all alarms");
        // The migration runs before the database is opened and queried.
        new LegacyDatabaseMigrator(this).migrateIfNeeded();

        database = new RealmProvider();
        alarmScheduler = new AlarmScheduler(this);

        // findAll returns every record, disabled ones included. Its size is later sent as the
        // analytics event value.
        List<AlarmSettings> alarmSettingsList = database.getRealm().where(AlarmSettings.class).findAll();

        Iterator<AlarmSettings> i = alarmSettingsList.iterator();
        while(i.hasNext()) {
            AlarmSettings settings = i.next();

            // Disabled records are skipped and get no alarm.
            if (!settings.getEnabled()) {
                continue;
            }
            String schemeType = settings.getSchedule().getFrequency();

            // The schedule's frequency string holds a DosingType constant name, and fromName
            // throws for any other text. NONE has no case, so such a record gets no alarm.
            switch (DosingType.fromName(schemeType)) {
                case MEDICAL_EXAMINATION:
                    alarmScheduler.scheduleMedical(settings);
                    break;
                case SIMPLE:
                case CONTRACEPTIVE:
                case LONG_TERM:
                    alarmScheduler.schedule(settings);
                    break;
                case INTERVAL:
                    alarmScheduler.scheduleInterval(settings, null);
                    break;
                case REGULAR:
                    alarmScheduler.scheduleRegular(settings);
                    break;
            }
        }

        ((PillOrganizerApplication)getApplication()).getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("System")
                .setAction("Restore alarms")
                .setValue(alarmSettingsList.size())
                .build());

        Log.d("Pill Organizer Logger", "Pill Organizer has restored all your alarms successfully");

        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the Realm opened in onStartCommand, then clears the scheduler if one was created.
        database.closeRealm();

        if (alarmScheduler != null) {
            alarmScheduler.clearAll();
        }
    }
}
