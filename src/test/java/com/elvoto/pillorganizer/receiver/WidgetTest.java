/*
 * Exercises the home-screen widget. WidgetConfigurator picks a reminder and a refresh interval,
 * writes both to the widget preferences keyed by widget id, and sets a repeating alarm that starts
 * UpdateWidgetService. The service then draws the chosen reminder's info into the widget views. If
 * the widget no longer exists, it cancels the alarm and removes the preferences instead. Widgets
 * are created in Robolectric's widget manager shadow, and the alarm manager and preferences fields
 * are read directly to check each effect.
 */
package com.elvoto.pillorganizer.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.elvoto.pillorganizer.AppTestCase;
import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.activity.WidgetConfigurator;
import com.elvoto.pillorganizer.adapters.DurationAdapter;
import com.elvoto.pillorganizer.info.TimedPillInfo;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.model.interfaces.DosingType;
import com.elvoto.pillorganizer.service.UpdateWidgetService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

public class WidgetTest extends AppTestCase {

    private final Context app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager widgets = AppWidgetManager.getInstance(app);
    private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    /**
     * The configurator, service and provider all use this file, with keys that end in the widget
     * id.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("pill_organizer_widget_preferences", Context.MODE_PRIVATE);

    private int addWidget() {
        // Creates a widget in the shadow manager and returns its new id.
        return shadowOf(widgets).createWidget(AlarmWidgetProvider.class, R.layout.widget_layout);
    }

    /**
     * Starts the service directly with the pill id and widget id as extras. The service is not
     * destroyed afterwards.
     */
    private void refresh(int pillId, int widgetId) {
        Intent intent = new Intent(app, UpdateWidgetService.class)
                .putExtra("pill_organizer_widget_pill_id", pillId)
                .putExtra("pill_orgaizer_pill_widget_id", widgetId);
        Robolectric.buildService(UpdateWidgetService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void configureStoresTheChoiceAndSetsTheRefresh() {
        store(reminder(1, "Aspirin", DosingType.LONG_TERM, 8, 0));
        store(reminder(2, "Drops", DosingType.INTERVAL, 9, 0));
        int widgetId = addWidget();
        WidgetConfigurator activity = Robolectric.buildActivity(WidgetConfigurator.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
        ((Spinner) activity.findViewById(R.id.pill_spinner)).setSelection(1);
        Spinner interval = activity.findViewById(R.id.interval_spinner);
        // Position 2 of the interval list is 3 minutes, as the label test below shows; after this
        // choice the note becomes visible.
        interval.setSelection(2);
        // Lets the spinner selection callbacks run before the visibility is checked.
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.interval_note).getVisibility());
        activity.findViewById(R.id.save_button).performClick();

        assertEquals(2, prefs.getInt("pill_organizer_preference_widget_pill_id_" + widgetId, -1));
        // The interval is stored in milliseconds: 3 * 60000. The alarm repeats at the same
        // interval and targets UpdateWidgetService.
        assertEquals(3 * 60000L, prefs.getLong("pill_organizer_preference_refresh_interval_id_" + widgetId, -1));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertEquals(3 * 60000L, alarm.interval);
        assertEquals(UpdateWidgetService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The activity hands back RESULT_OK with the widget id and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(widgetId, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutRemindersTheConfiguratorSaysSoAndCancels() {
        // No reminder is stored, so the configurator has nothing to offer.
        WidgetConfigurator activity = Robolectric.buildActivity(WidgetConfigurator.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, addWidget())).setup().get();
        idle();
        assertEquals(app.getString(R.string.no_reminders_for_widget), ((TextView) ShadowAlertDialog.getLatestDialog()
                .findViewById(R.id.alert_dialog_message_view)).getText().toString());
        // Confirming the dialog finishes the activity with RESULT_CANCELED.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void refreshDrawsTheNextDose() {
        AlarmSettings drops = store(reminder(2, "Drops", DosingType.INTERVAL, 9, 0));
        int widgetId = addWidget();
        refresh(2, widgetId);
        View widget = shadowOf(widgets).getViewFor(widgetId);
        // The widget is expected to draw an INTERVAL reminder through TimedPillInfo, so the
        // expected texts come from the same helper.
        TimedPillInfo info = new TimedPillInfo(app, drops);
        assertEquals("Drops", ((TextView) widget.findViewById(R.id.pill_name)).getText().toString());
        assertEquals(info.nextDose(), ((TextView) widget.findViewById(R.id.time)).getText().toString());
        assertEquals(info.detail(), ((TextView) widget.findViewById(R.id.next_dose_info)).getText().toString());
        assertEquals(info.summary(), ((TextView) widget.findViewById(R.id.time_left)).getText().toString());
        // The bar's progress must be within 1 of the truncated percent.
        assertEquals((int) info.percent(), ((ProgressBar) widget.findViewById(R.id.widget_progress)).getProgress(), 1);

        // each type draws its own texts: a simple reminder counts its days to the end
        AlarmSettings simple = reminder(3, "Iron", DosingType.SIMPLE, 9, 0);
        // An end date five days and an hour away makes the summary read "remaining 5".
        simple.getSchedule().setEndDate(System.currentTimeMillis() + 5 * 86400000L + 3600000L);
        store(simple);
        refresh(3, widgetId);
        assertEquals(app.getString(R.string.remaining) + " 5 " + app.getString(R.string.of_taking),
                ((TextView) shadowOf(widgets).getViewFor(widgetId).findViewById(R.id.time_left)).getText().toString());
    }

    @Test
    public void refreshOfARemovedWidgetCleansUp() {
        store(reminder(1, "Aspirin", DosingType.LONG_TERM, 8, 0));
        // configured, then removed from the home screen: the widget manager no longer has it
        int widgetId = 42;
        WidgetConfigurator activity = Robolectric.buildActivity(WidgetConfigurator.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
        activity.findViewById(R.id.save_button).performClick();
        // Saving still sets one refresh alarm for the missing widget.
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());

        // The refresh finds no widget with this id, so it cancels the alarm and deletes both
        // preference keys.
        refresh(1, widgetId);
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
        assertFalse(prefs.contains("pill_organizer_preference_widget_pill_id_" + widgetId));
        assertFalse(prefs.contains("pill_organizer_preference_refresh_interval_id_" + widgetId));
    }

    @Test
    public void enablingRearmsEveryConfiguredWidget() {
        // Two widgets exist but only one has preferences, so onEnabled sets a single alarm at that
        // widget's stored 600000 ms interval.
        int configured = addWidget();
        addWidget();
        prefs.edit().putInt("pill_organizer_preference_widget_pill_id_" + configured, 1)
                .putLong("pill_organizer_preference_refresh_interval_id_" + configured, 600000L).commit();
        new AlarmWidgetProvider().onEnabled(app);
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
        assertEquals(600000L, shadowOf(alarmManager).getNextScheduledAlarm().interval);
    }

    @Test
    public void intervalChoicesAndTheirLabels() {
        // The adapter holds 7 minute values. getDuration(6) is 30, getPosition(10) is 4, and a
        // value that is not in the list gives -1.
        DurationAdapter intervals = new DurationAdapter(app, R.layout.spinner_item_text_view);
        assertEquals(7, intervals.getCount());
        assertEquals(30, intervals.getDuration(6));
        assertEquals(4, intervals.getPosition(10));
        assertEquals(-1, intervals.getPosition(4));
        // Labels use three plural forms: 1 takes minuta, 3 takes minuty and 15 takes minut.
        assertEquals("1 " + app.getString(R.string.minuta), label(intervals, 0));
        assertEquals("3 " + app.getString(R.string.minuty), label(intervals, 2));
        assertEquals("15 " + app.getString(R.string.minut), label(intervals, 5));
    }

    private String label(DurationAdapter adapter, int position) {
        // Inflates the item view without a parent and reads its text.
        return ((TextView) adapter.getView(position, null, null).findViewById(R.id.spinner_item_view)).getText().toString();
    }
}
