/*
 * Drives the alarm path end to end under Robolectric. A stored reminder is scheduled, and the
 * pending broadcast is passed by hand to AlarmReceiver, whose started AlarmService then starts
 * AlarmActivity. The tests answer the alarm either by dragging a button onto the drag point with
 * synthetic touches or by relaying broadcasts whose source picks the answer. They read the result
 * from stored DoseHistoryRecords, the next scheduled alarm and notification 1.
 */
package com.elvoto.pillorganizer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elvoto.pillorganizer.AppTestCase;
import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.alarm.AlarmScheduler;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.model.entities.DoseHistoryRecord;
import com.elvoto.pillorganizer.model.interfaces.DosingType;
import com.elvoto.pillorganizer.receiver.AlarmReceiver;
import com.elvoto.pillorganizer.service.AlarmService;
import com.elvoto.pillorganizer.util.DateTimeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import io.realm.Realm;

public class AlarmFlowTest extends AppTestCase {

    /**
     * ringWithSound registers this URI with ShadowMediaPlayer so the alarm's player can load it;
     * any URI works as long as both places use the same one.
     */
    private static final String SOUND = "content://media/internal/audio/media/7";

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Every reminder here is a daily 08:00 long-term dose that snoozes for 5 minutes and snoozes
     * itself after 2; the 5 * 60000L checks and the two one-minute idles depend on these numbers.
     */
    private AlarmSettings storeReminder(int id, String label) {
        AlarmSettings settings = reminder(id, label, DosingType.LONG_TERM, 8, 0);
        settings.setSnoozeMinutes(5);
        settings.setSnoozeAfterMinutes(2);
        return store(settings);
    }

    /** The broadcast the scheduler set, relayed as the system does: receiver, service, activity. */
    private ActivityController<AlarmActivity> ring(AlarmSettings settings) {
        // Scheduling first and reading the alarm back makes the test use the exact intent held in
        // the scheduler's PendingIntent.
        new AlarmScheduler(app).schedule(settings);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        return ActivityController.of(new AlarmActivity(), relay(broadcast)).setup();
    }

    private Intent relay(Intent broadcast) {
        new AlarmReceiver().onReceive(app, broadcast);
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        // Asserting each hop's target makes a break in the receiver, service and activity chain
        // fail here rather than later.
        assertEquals(AlarmService.class.getName(), serviceIntent.getComponent().getClassName());
        // Runs the service's create and then one start command with flags 0 and start id 1.
        Robolectric.buildService(AlarmService.class, serviceIntent).create().startCommand(0, 1);
        Intent activityIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), activityIntent.getComponent().getClassName());
        return activityIntent;
    }

    /**
     * Builds a receiver broadcast by hand, and source picks the answer, as the tests below show: 1
     * records a taken dose, 2 snoozes, and 3 records a missed one.
     */
    private Intent action(int reminderId, int source) {
        Intent broadcast = new Intent(app, AlarmReceiver.class);
        broadcast.putExtra("dosing_id_broadcast_receiver", reminderId);
        broadcast.putExtra("alarm_broadcast_source", source);
        return relay(broadcast);
    }

    /**
     * Runs the query anew on each call, so it includes records written since the last call.
     */
    private List<DoseHistoryRecord> history() {
        return Realm.getDefaultInstance().where(DoseHistoryRecord.class).findAll();
    }

    /**
     * Advances the main looper's clock by one second and runs the tasks that fall due, so short
     * delayed work has finished before the asserts.
     */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Registers SOUND as a clip of 1000 ms with no preparation delay so the alarm's player can
     * start it; the sound is set on the unmanaged reminder after it is stored, and that reminder
     * is what gets passed to ring.
     */
    private ActivityController<AlarmActivity> ringWithSound() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(SOUND)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        AlarmSettings settings = storeReminder(1, "Aspirin");
        settings.setSound(SOUND);
        return ring(settings);
    }

    @Test
    public void alarmRingsWithLabelSoundVibrationAndActions() {
        AlarmActivity activity = ringWithSound().get();

        assertFalse(activity.isFinishing());
        assertEquals("Aspirin", ((TextView) activity.findViewById(R.id.alarm_pill_name)).getText().toString());
        TextView hour = activity.findViewById(R.id.alarm_hour);
        // The hour view must show the current time as DateTimeUtils formats it.
        assertEquals(DateTimeUtils.formatTime(activity, System.currentTimeMillis()).toString(), hour.getText().toString());
        assertNotNull(hour.getTypeface());
        // The player is read by reflection from the activity's private mediaPlayer field, so
        // renaming that field breaks this test.
        MediaPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals("Aspirin", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(3, new NotificationCompat.WearableExtender(notification).getActions().size());
    }

    /** A finger on the button, moved onto the drag point where it is drawn, and lifted there. */
    private void dragOntoPoint(AlarmActivity activity, int buttonId) {
        View point = activity.findViewById(R.id.drag_point);
        touch(activity, MotionEvent.ACTION_DOWN, activity.findViewById(buttonId));
        // Four moves onto the same spot, then two seconds of looper time, so whatever the release
        // starts has run before the asserts.
        for (int step = 0; step < 4; step++) {
            touch(activity, MotionEvent.ACTION_MOVE, point);
        }
        touch(activity, MotionEvent.ACTION_UP, point);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void touch(AlarmActivity activity, int action, View at) {
        int[] corner = new int[2];
        at.getLocationInWindow(corner);
        // Aims at the view's drawn centre: the corner already includes the view's transform, and
        // the size is scaled; for example, a 100 px wide view at x 40 with scale 0.5 is touched at
        // 40 + 100 × 0.5 / 2 = 65.
        float x = corner[0] + at.getWidth() * at.getScaleX() / 2;
        float y = corner[1] + at.getHeight() * at.getScaleY() / 2;
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Dragging OK onto the point must store a record with status 1 and close the screen.
     */
    @Test
    public void okDraggedOntoThePointRecordsTakenDose() {
        ActivityController<AlarmActivity> controller = ring(storeReminder(1, "Aspirin"));
        dragOntoPoint(controller.get(), R.id.alarm_button_ok);
        assertEquals(Integer.valueOf(1), history().get(0).getStatus());
        assertTrue(controller.get().isFinishing());
    }

    /**
     * With theme id 2, dragging the delay button onto the point must set an alarm 5 minutes ahead
     * and store no history.
     */
    @Test
    public void snoozeDraggedOntoThePointInFlatThemeSetsSnoozeAlarm() {
        AlarmSettings flat = storeReminder(1, "Aspirin");
        flat.setThemeId(2);
        ActivityController<AlarmActivity> controller = ring(flat);
        long before = System.currentTimeMillis();
        dragOntoPoint(controller.get(), R.id.alarm_button_delay);
        // The tolerance is 3000 ms because dragOntoPoint advances the clock two seconds after
        // before is taken.
        assertEquals(before + 5 * 60000L, shadowOf(alarmManager).getNextScheduledAlarm().triggerAtTime, 3000);
        assertTrue(history().isEmpty());
    }

    /**
     * The delay button is dragged onto the hour view and released there; afterwards the drag point
     * must sit at zero translation and the screen must stay open.
     */
    @Test
    public void buttonDraggedUpAndLeftGoesBackAndThePointWithIt() {
        AlarmActivity activity = ring(storeReminder(1, "Aspirin")).get();
        View hour = activity.findViewById(R.id.alarm_hour);
        touch(activity, MotionEvent.ACTION_DOWN, activity.findViewById(R.id.alarm_button_delay));
        touch(activity, MotionEvent.ACTION_MOVE, hour);
        touch(activity, MotionEvent.ACTION_UP, hour);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View point = activity.findViewById(R.id.drag_point);
        assertEquals(0f, point.getTranslationX(), 0.5f);
        assertEquals(0f, point.getTranslationY(), 0.5f);
        assertFalse(activity.isFinishing());
    }

    /**
     * recreate destroys the activity and builds a new one: the first player must have reached END
     * and the new one must be playing.
     */
    @Test
    public void rebuiltAlarmScreenReleasesTheSoundOfTheOldOne() {
        ActivityController<AlarmActivity> controller = ringWithSound();
        MediaPlayer first = ReflectionHelpers.getField(controller.get(), "mediaPlayer");
        controller.recreate();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer second = ReflectionHelpers.getField(controller.get(), "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(second).getState());
    }

    /**
     * Each of the three intents must finish the activity during setup: reminder 2 after
     * setEnabled(false), the unknown id 99, and an intent that carries only alarm id -1.
     */
    @Test
    public void missingOrDisabledReminderClosesAtOnce() {
        AlarmSettings disabled = storeReminder(2, "Off");
        disabled.setEnabled(false);
        Intent intent = new Intent(app, AlarmActivity.class).putExtra("dosing_id_param", 2);
        assertTrue(Robolectric.buildActivity(AlarmActivity.class, intent).setup().get().isFinishing());
        intent.putExtra("dosing_id_param", 99);
        assertTrue(Robolectric.buildActivity(AlarmActivity.class, intent).setup().get().isFinishing());
        intent.removeExtra("dosing_id_param");
        intent.putExtra("alarm_id_param", -1);
        assertTrue(Robolectric.buildActivity(AlarmActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void okFromNotificationRecordsTakenDose() {
        storeReminder(1, "Aspirin");
        // The reminder is read back from Realm before ringing, and the source-1 broadcast then
        // reaches the open screen through newIntent.
        ActivityController<AlarmActivity> controller = ring(Realm.getDefaultInstance().where(AlarmSettings.class).findFirst());
        controller.newIntent(action(1, 1));
        settle();

        assertEquals(1, history().size());
        assertEquals(Integer.valueOf(1), history().get(0).getStatus());
        assertEquals(Integer.valueOf(1), history().get(0).getDosingId());
        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf(notifications).getNotification(1));
    }

    /**
     * Source 3 must store a record with status -1.
     */
    @Test
    public void notTodayRecordsMissedDose() {
        ActivityController<AlarmActivity> controller = ring(storeReminder(1, "Aspirin"));
        controller.newIntent(action(1, 3));
        assertEquals(Integer.valueOf(-1), history().get(0).getStatus());
    }

    /**
     * Source 2 must set an alarm 5 minutes ahead whose broadcast names reminder 1, show the delay
     * text in the notification, and store no history.
     */
    @Test
    public void snoozeSetsAlarmAfterSnoozeMinutes() {
        ActivityController<AlarmActivity> controller = ring(storeReminder(1, "Aspirin"));
        long before = System.currentTimeMillis();
        controller.newIntent(action(1, 2));

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertEquals(before + 5 * 60000L, alarm.triggerAtTime, 1000);
        assertEquals(1, shadowOf(alarm.operation).getSavedIntent().getIntExtra("dosing_id_broadcast_receiver", 0));
        String text = shadowOf(notifications).getNotification(1).extras.getString(Notification.EXTRA_TEXT);
        assertTrue(text.startsWith(app.getString(R.string.delay_alarm_info)));
        assertTrue(history().isEmpty());
    }

    @Test
    public void unansweredAlarmSnoozesItselfAfterItsSnoozeAfterMinutes() {
        ActivityController<AlarmActivity> controller = ring(storeReminder(1, "Aspirin"));
        // After one minute the screen is still open; after the second minute, at the 2-minute
        // limit, it closes and sets an alarm 5 minutes ahead, measured from the clock that has
        // already moved on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(controller.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        assertTrue(controller.get().isFinishing());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertEquals(System.currentTimeMillis() + 5 * 60000L, alarm.triggerAtTime, 1000);
    }

    /**
     * When the audio mode is set to a call before ringing, the screen must close at once, show the
     * delay text and set an alarm 5 minutes ahead.
     */
    @Test
    public void duringCallAlarmSnoozesAtOnce() {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_IN_CALL);
        AlarmActivity activity = ring(storeReminder(1, "Aspirin")).get();

        assertTrue(activity.isFinishing());
        String text = shadowOf(notifications).getNotification(1).extras.getString(Notification.EXTRA_TEXT);
        assertTrue(text.startsWith(app.getString(R.string.delay_alarm_info)));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertEquals(System.currentTimeMillis() + 5 * 60000L, alarm.triggerAtTime, 1000);
    }

    /**
     * An AlarmActivity intent for reminder 2 arrives while reminder 1 is ringing: the info view
     * must list both labels on separate lines, and one OK for reminder 1 must store two records,
     * the second one for reminder 2.
     */
    @Test
    public void secondAlarmJoinsTheFirstAndIsAnsweredWithIt() {
        storeReminder(2, "Vitamin D");
        ActivityController<AlarmActivity> controller = ring(storeReminder(1, "Aspirin"));
        controller.newIntent(new Intent(app, AlarmActivity.class)
                .putExtra("dosing_id_param", 2).putExtra("alarm_id_param", 5));

        TextView info = controller.get().findViewById(R.id.alarm_additional_info);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertTrue(info.getText().toString().contains("Aspirin\nVitamin D"));

        controller.newIntent(action(1, 1));
        assertEquals(2, history().size());
        assertEquals(Integer.valueOf(2), history().get(1).getDosingId());
    }
}
