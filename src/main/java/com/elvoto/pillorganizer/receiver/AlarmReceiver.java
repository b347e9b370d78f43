/*
 * Forwards an alarm broadcast to AlarmService, copying the dosing id, alarm id and source from the
 * broadcast's extra keys to the service's own keys.
 */
package com.elvoto.pillorganizer.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.elvoto.pillorganizer.util.IntDefaults;
import com.elvoto.pillorganizer.service.AlarmService;

public class AlarmReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing ids arrive as IntDefaults.NO_VALUE, and a missing source arrives as 0.
        int dosingId = intent.getIntExtra("dosing_id_broadcast_receiver",
                IntDefaults.NO_VALUE);

        int alarmId = intent.getIntExtra("dosing_alarm_id_broadcast_receiver",
                IntDefaults.NO_VALUE);

        int alarmSource = intent.getIntExtra("alarm_broadcast_source", 0);

        Intent alarmIntent = new Intent(context, AlarmService.class);
        alarmIntent.putExtra("dosing_id_param", dosingId);
        alarmIntent.putExtra("alarm_id_param", alarmId);
        alarmIntent.putExtra("alarm_broadcast_source", alarmSource);
        // startWakefulService takes a wake lock before starting the service, so the device does
        // not sleep between the broadcast and the service start.
        startWakefulService(context, alarmIntent);
    }
}
