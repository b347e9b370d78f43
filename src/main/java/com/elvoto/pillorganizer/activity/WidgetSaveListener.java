/*
 * Saves a home-screen widget's setup on click: it reads the widget id from the launching intent,
 * and the chosen pill and refresh interval from the spinners, then schedules repeating updates to
 * UpdateWidgetService through AlarmManager. The pill id and interval are stored per widget id in
 * preferences, and the configurator returns RESULT_OK with the widget id before finishing. Nothing
 * happens when the launching intent has no extras.
 */
package com.elvoto.pillorganizer.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Spinner;

import com.google.android.gms.analytics.HitBuilders;
import com.elvoto.pillorganizer.adapters.DurationAdapter;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.service.UpdateWidgetService;

class WidgetSaveListener implements View.OnClickListener {
    final WidgetConfigurator configurator;
    final Spinner pillSpinner;
    final DurationAdapter intervals;
    final Spinner intervalSpinner;

    WidgetSaveListener(WidgetConfigurator configurator, Spinner pillSpinner, DurationAdapter intervals, Spinner intervalSpinner) {
        this.configurator = configurator;
        this.pillSpinner = pillSpinner;
        this.intervals = intervals;
        this.intervalSpinner = intervalSpinner;
    }

    @Override
    public void onClick(View view)
    {
        Intent startingIntent = configurator.getIntent();
        Bundle extras = startingIntent.getExtras();

        if (extras != null) {
            AlarmSettings pill = (AlarmSettings) pillSpinner.getSelectedItem();
            // Falls back to INVALID_APPWIDGET_ID when the extra is missing; the boxed value is
            // later turned into the preference key suffix.
            Integer widgetID = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            int interval = intervals.getDuration(intervalSpinner.getSelectedItemPosition());

            Intent data = new Intent(configurator, UpdateWidgetService.class);
            Bundle updateInfoBundle = new Bundle();
            updateInfoBundle.putInt("pill_organizer_widget_pill_id", pill.getReminderId());
            updateInfoBundle.putInt("pill_orgaizer_pill_widget_id", widgetID);
            data.putExtras(updateInfoBundle);

            // Using the widget id as request code keeps one PendingIntent per widget, and
            // FLAG_CANCEL_CURRENT cancels an earlier one for that id before the new one is
            // created.
            PendingIntent pendingIntent = PendingIntent.getService(configurator, widgetID, data, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) configurator.getSystemService(Context.ALARM_SERVICE);

            // Minutes to milliseconds, e.g. 30 gives 1800000; this same value is stored in
            // preferences below.
            final long Interval = 60000L * interval;
            // ELAPSED_REALTIME starting now makes the first update due immediately and does not
            // wake a sleeping device.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), Interval, pendingIntent);

            SharedPreferences sp = configurator.getSharedPreferences("pill_organizer_widget_preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("pill_organizer_preference_widget_pill_id_" + widgetID.toString(), pill.getReminderId());
            editor.putLong("pill_organizer_preference_refresh_interval_id_" + widgetID.toString(), Interval);
            editor.apply();

            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);
            // RESULT_OK with the widget id tells the widget host that configuration succeeded and
            // the widget should be kept.
            configurator.setResult(Activity.RESULT_OK, resultValue);

            configurator.tracker.send(new HitBuilders.EventBuilder().setCategory("Widget").setAction("Widget created").build());
            configurator.finish();
        }
    }
}
