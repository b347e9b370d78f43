/*
 * Receives the dosing id, alarm id and source forwarded by AlarmReceiver and opens AlarmActivity
 * with the same three values.
 */
package com.elvoto.pillorganizer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.elvoto.pillorganizer.activity.AlarmActivity;

public class AlarmService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Missing extras default to -1 here, unlike the receiver's defaults.
        int dosingId = intent.getIntExtra("dosing_id_param", -1);
        int alarmId = intent.getIntExtra("alarm_id_param", -1);
        int alarmBroadcastSource = intent.getIntExtra("alarm_broadcast_source", -1);

        // Start the alarm activity
        Intent newIntent = new Intent(this, AlarmActivity.class);
        newIntent.putExtra("dosing_id_param", dosingId);
        newIntent.putExtra("alarm_id_param", alarmId);
        newIntent.putExtra("alarm_broadcast_source", alarmBroadcastSource);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service rather
        // than from an activity context.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(newIntent);

        // With START_NOT_STICKY, the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }
}
