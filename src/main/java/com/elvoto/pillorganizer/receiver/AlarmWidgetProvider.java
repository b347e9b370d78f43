/*
 * When the first widget of this provider is placed, schedules a repeating refresh for each
 * existing widget that has a pill id stored in the widget preferences. Each refresh starts
 * UpdateWidgetService with the pill and widget ids. That service rebuilds the same intent and
 * request code to cancel the alarm once the widget is gone.
 */
package com.elvoto.pillorganizer.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;

import com.elvoto.pillorganizer.service.UpdateWidgetService;

public class AlarmWidgetProvider extends AppWidgetProvider {

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        int pill_id;
        long refresh_interval;
        SharedPreferences prefs = context.getSharedPreferences("pill_organizer_widget_preferences", Context.MODE_PRIVATE);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] widgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, AlarmWidgetProvider.class));
        for (Integer widget_id : widgetIds) {
            // A value of -1 marks a widget with no configured pill, and such a widget gets no
            // alarm.
            pill_id = prefs.getInt("pill_organizer_preference_widget_pill_id_" + widget_id.toString(), -1);
            if (pill_id != -1) {
                //register alarm
                refresh_interval = prefs.getLong("pill_organizer_preference_refresh_interval_id_" + widget_id.toString(), 1800000L);
                Intent updateIntent = new Intent(context, UpdateWidgetService.class);
                Bundle bundle = new Bundle();
                bundle.putInt("pill_organizer_widget_pill_id",pill_id);
                bundle.putInt("pill_orgaizer_pill_widget_id",widget_id);
                updateIntent.putExtras(bundle);
                // The widget id doubles as the request code, so each widget gets its own
                // PendingIntent. FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for that
                // widget with one carrying these extras.
                PendingIntent serviceUpdateWidget = PendingIntent.getService(context, widget_id, updateIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                // ELAPSED_REALTIME counts from boot and does not wake the device. The first run is
                // due immediately, then every refresh_interval ms.
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), refresh_interval, serviceUpdateWidget);

            }
        }
    }
}
