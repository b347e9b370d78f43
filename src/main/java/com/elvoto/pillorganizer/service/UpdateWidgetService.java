/*
 * Refreshes one home-screen widget; it is started by the repeating alarm that AlarmWidgetProvider
 * registers with a pill id and a widget id. If the widget still exists, the service loads that
 * pill's AlarmSettings from Realm and picks a DoseSchedule implementation by the schedule's dosing
 * type. It then fills the widget layout with the pill's label and the schedule's next dose,
 * detail, summary and progress percent. If the widget is gone, it rebuilds the matching
 * PendingIntent to cancel the alarm and deletes the widget's stored pill id and refresh interval.
 */
package com.elvoto.pillorganizer.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.db.LegacyDatabaseMigrator;
import com.elvoto.pillorganizer.info.DailyPillInfo;
import com.elvoto.pillorganizer.info.IntervalPillInfo;
import com.elvoto.pillorganizer.info.LastDayPillInfo;
import com.elvoto.pillorganizer.info.PillInfo;
import com.elvoto.pillorganizer.info.SingleDoseInfo;
import com.elvoto.pillorganizer.info.TimedPillInfo;
import com.elvoto.pillorganizer.info.DoseSchedule;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.model.interfaces.DosingType;
import com.elvoto.pillorganizer.receiver.AlarmWidgetProvider;

import io.realm.Realm;

public class UpdateWidgetService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent.getExtras();
        // The migration runs before Realm is opened below.
        new LegacyDatabaseMigrator(this).migrateIfNeeded();

        if (extras != null) {
            // Bundle.getInt returns 0 for a missing key, which the later check for values greater
            // than 0 rejects.
            Integer pillId = extras.getInt("pill_organizer_widget_pill_id");
            Integer widgetId = extras.getInt("pill_orgaizer_pill_widget_id");
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            // check if widget ID still exists
            boolean found = false;
            // Reads the ids still registered for this provider; a removed widget is no longer
            // listed.
            for (int i : appWidgetManager.getAppWidgetIds(new ComponentName(this, AlarmWidgetProvider.class))) {
                if (i == widgetId) {
                    found = true;
                    break;
                }
            }
            if (found) {
                Realm database = Realm.getDefaultInstance();
                // findFirst returns null when no record has this id, in which case the widget's
                // views are left unchanged.
                AlarmSettings settings = database.where(AlarmSettings.class).equalTo("id", pillId).findFirst();

                if (settings != null && pillId > 0 && widgetId > 0) {
                    String pillName = settings.getLabel();
                    String pillSchemeType = settings.getSchedule().getFrequency();
                    DoseSchedule pillScheme = null;
                    RemoteViews remoteViews;
                    // Each dosing type gets its own DoseSchedule implementation, which supplies
                    // all four texts and the percent shown below.
                    switch (DosingType.fromName(pillSchemeType)) {
                        case MEDICAL_EXAMINATION:
                            pillScheme = new SingleDoseInfo(this, settings);
                            break;
                        case SIMPLE:
                            pillScheme = new LastDayPillInfo(this, settings);
                            break;
                        case CONTRACEPTIVE:
                            pillScheme = new DailyPillInfo(this, settings);
                            break;
                        case LONG_TERM:
                            pillScheme = new PillInfo(this, settings);
                            break;
                        case INTERVAL:
                            pillScheme = new TimedPillInfo(this, settings);
                            break;
                        case REGULAR:
                            pillScheme = new IntervalPillInfo(this, settings);
                            break;
                        default:
                    }
                    // A new RemoteViews is built on each run, so all five views are set every
                    // time.
                    remoteViews = new RemoteViews(getPackageName(), R.layout.widget_layout);

                    remoteViews.setTextViewText(R.id.pill_name, pillName);
                    remoteViews.setTextViewText(R.id.time, pillScheme.nextDose());
                    remoteViews.setTextViewText(R.id.next_dose_info, pillScheme.detail());
                    remoteViews.setTextViewText(R.id.time_left, pillScheme.summary());
                    // percent() is shown against a maximum of 100, so a value of 50 fills half the
                    // bar.
                    remoteViews.setProgressBar(R.id.widget_progress, 100, pillScheme.percent(), false);

                    // updateAppWidget replaces the widget's whole view with this RemoteViews.
                    appWidgetManager.updateAppWidget(widgetId, remoteViews);
                }
                // The Realm from getDefaultInstance is closed whether or not the widget was
                // updated.
                database.close();
            }
            else {
                //cancel alarm
                Intent updateIntent = new Intent(this, UpdateWidgetService.class);
                // For the cancel to find the alarm, the intent must target the same component
                // AlarmWidgetProvider used and the request code must be the widget id. Intent
                // matching ignores the extras.
                Bundle bundle = new Bundle();
                bundle.putInt("pill_organizer_widget_pill_id",pillId);
                bundle.putInt("pill_orgaizer_pill_widget_id",widgetId);
                updateIntent.putExtras(bundle);
                PendingIntent serviceUpdateWidget = PendingIntent.getService(this, widgetId, updateIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
                alarmManager.cancel(serviceUpdateWidget);
                //remove widget from prefs
                SharedPreferences prefs = getSharedPreferences("pill_organizer_widget_preferences", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // Removes both per-widget keys that AlarmWidgetProvider reads, so a later
                // onEnabled schedules nothing for this widget id.
                editor.remove("pill_organizer_preference_widget_pill_id_" + widgetId);
                editor.remove("pill_organizer_preference_refresh_interval_id_" + widgetId);
                // commit writes synchronously before the service returns.
                editor.commit();
            }
        }
        // Each alarm firing starts the service again, so there is no need for the system to
        // recreate it after killing it.
        return START_NOT_STICKY;
    }
}
