/*
 * Shows the full-screen ringing alarm for a reminder and turns the user's answer into a scheduled
 * or recorded outcome. onCreate reads the dosing and alarm ids from the launching intent and loads
 * the matching AlarmSettings. During a call it may snooze at once; otherwise it binds the themed
 * views, starts sound and vibration, arms an auto-timeout and posts an action notification. Later
 * intents arrive through onNewIntent, where a source extra routes to OK, snooze, cancel or to
 * adding another alarm to activeAlarmIds. Every handler walks that list, so all alarms ringing
 * together share one outcome, and stopAlarm tears down media before calling the overridden finish.
 */
package com.elvoto.pillorganizer.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.elvoto.pillorganizer.PillOrganizerApplication;
import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.alarm.AlarmScheduler;
import com.elvoto.pillorganizer.db.LegacyDatabaseMigrator;
import com.elvoto.pillorganizer.db.RealmProvider;
import com.elvoto.pillorganizer.info.DoseRecorder;
import com.elvoto.pillorganizer.listeners.DragTouchListener;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.model.interfaces.DosingType;
import com.elvoto.pillorganizer.receiver.AlarmReceiver;
import com.elvoto.pillorganizer.service.RestoreAlarmsService;
import com.elvoto.pillorganizer.util.DateTimeUtils;
import com.elvoto.pillorganizer.util.IntDefaults;
import com.elvoto.pillorganizer.util.ReminderValidator;
import com.elvoto.pillorganizer.util.Theme;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class AlarmActivity extends Activity {

    //Timing
    private Long startTime;
    /**
     * Created only when increasing volume is on. It is cancelled by fadeInVolume at full volume,
     * by stopAlarm and by onDestroy.
     */
    private Timer volumeTimer;
    /**
     * Set together with timeoutRunnable by startTimeout; stopDelayedDismiss needs both to remove
     * the pending timeout.
     */
    private Handler handler;
    private Runnable timeoutRunnable;

    //Media
    private MediaPlayer mediaPlayer;
    /**
     * Current fade-in level, raised from 0 toward 1.0 in steps of 0.025.
     */
    private float volume = 0.0f;
    /**
     * Null unless vibration was started; stopAlarm fetches it on demand.
     */
    private Vibrator vibrator;

    //Reminder specs
    protected Integer dosingId;
    /**
     * The dosing ids of the alarms ringing now.
     */
    protected List<Integer> activeAlarmIds = new ArrayList<Integer>();

    //Helpers
    RealmProvider database;

    AlarmScheduler alarmScheduler;

	Tracker tracker;

	/**
	 * Records each active reminder id as taken in handleOk or as missed in handleCancel.
	 */
	private DoseRecorder alarmHistory;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());

        // Runs before any Realm lookup made by this screen.
        new LegacyDatabaseMigrator(this).migrateIfNeeded();
        database = new RealmProvider();
		alarmHistory = new DoseRecorder();

		// Missing extras come back as IntDefaults.NO_VALUE, while an alarm id of -1 is checked
		// separately below.
		Integer dosingParam = getIntent().getIntExtra("dosing_id_param", IntDefaults.NO_VALUE);
		Integer alarmParam = getIntent().getIntExtra("alarm_id_param", IntDefaults.NO_VALUE);

		//Google Analytics init
		tracker = ((PillOrganizerApplication) getApplication()).getTracker();

        alarmScheduler = new AlarmScheduler(this);

		// With no alarm id (-1) and no dosing id there is nothing to ring. No layout is set yet,
		// so the overridden finish() takes its immediate branch.
		if ((alarmParam == -1) && (dosingParam.equals(IntDefaults.NO_VALUE))) {
			finish();
		} else {

			AlarmSettings settings = database.getRealm().where(AlarmSettings.class).equalTo("id", dosingParam).findFirst();
			// A deleted or disabled reminder closes the screen the same way instead of ringing.
			if (settings == null || !settings.getEnabled()) {
				finish();
			} else {

				//Setting up window appearance
				Window window = this.getWindow();
				// These flags let the alarm show over the lock screen and light the display;
				// onAttachedToWindow adds two of them again.
				window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
				window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
				window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

				//GA Tracking report
				tracker.setScreenName("Alarm");
				tracker.send(new HitBuilders.ScreenViewBuilder().build());

				// dosingId becomes the first entry of activeAlarmIds; later alarms join through
				// handleAdditionalAlarm.
				dosingId = dosingParam;
				activeAlarmIds.add(dosingId);

				// The layout depends on the reminder's theme, so views such as the drag point may
				// be absent (see bindViews).
				setContentView(Theme.fromId(settings.getThemeId()).getLayoutRes());

				// The ring moment used by rescheduleDosing, both for the end-date check and as the
				// start of the repeating schedule.
				startTime = System.currentTimeMillis();
				mediaPlayer = new MediaPlayer();

				// During a call with snooze-during-call on, the alarm is pushed back without
				// ringing. For example, 10 snooze minutes give 600,000 ms; the delay notification
				// is posted and stopAlarm closes the screen.
				if (isInCall() && settings.getSnoozeDuringCall()) {
					tracker.send(new HitBuilders.EventBuilder()
									.setCategory("Alarm action")
									.setAction("Snooze alarm because of call")
									.build()
					);
					Long delay = settings.getSnoozeMinutes() * 60000L;
					alarmScheduler.scheduleAfter(settings.getReminderId(), delay);
					showDelayNotifications();
					stopAlarm();
				} else {
					// Only a real alarm id, neither -1 nor NO_VALUE, moves the dosing schedule on.
					if (alarmParam != -1 && !IntDefaults.NO_VALUE.equals(alarmParam)) {
						rescheduleDosing(alarmParam);
					}

					// startTimeout cancels the scheduler entry and the notification for this
					// reminder before showActionNotifications posts a fresh one under the same id.
					bindViews(settings);
					startAlarmSound(settings);
					startTimeout(settings);
					showActionNotifications();
				}
			}
		}
    }

    /**
     * Re-reads the settings for dosingId and acts by frequency type; any other type leaves the
     * schedule untouched.
     */
    private void rescheduleDosing(Integer alarmParam) {

        AlarmSettings settings = database.getRealm().where(AlarmSettings.class).equalTo("id", dosingId).findFirst();
        DosingType type = DosingType.fromName(settings.getSchedule().getFrequency());

        switch (type) {
            case SIMPLE: {
                // On the last day the alarm is cancelled. An end date 10 hours after startTime
                // gives 36,000,000 ms, which is under DAY_IN_MILLIS (86,400,000), so cancelAlarm
                // is called for alarmParam.
                if ((settings.getSchedule().getEndDate() - startTime) < DateUtils.DAY_IN_MILLIS){
	                alarmScheduler.cancelAlarm(alarmParam, settings.getReminderId());
                }
            }
            break;
            case CONTRACEPTIVE: {
                // The L suffix keeps the product a long: 30 days is 2,592,000,000 ms, which is
                // past the int limit. The repeating alarm is re-armed only while the scheduler's
                // next offset exceeds the break days.
                Long nextOffset = (settings.getSchedule().getBreakDays() * DateUtils.DAY_IN_MILLIS );
                if (alarmScheduler.nextOffset(settings) - nextOffset > 0) {
	                alarmScheduler.scheduleRepeating(
			                alarmParam, settings.getReminderId(), startTime, settings.getSchedule().getTimesADay()
	                );
                }
            }
            break;
            default: break;
        }
    }

    /**
     * Touch listeners are attached only when the theme layout has a drag point. All three share
     * that view, and without it the buttons get no touch handler here.
     */
    private void bindViews(AlarmSettings settings) {

        Button cancelButton = (Button) findViewById(R.id.alarm_button_cancel);
        View dragPoint = findViewById(R.id.drag_point);
        if(dragPoint != null) {
            cancelButton.setOnTouchListener(new DragTouchListener(dragPoint, new CancelAlarmListener(this)));
            ((Button) findViewById(R.id.alarm_button_ok))
                    .setOnTouchListener(new DragTouchListener(dragPoint, new OkAlarmListener(this)));
            Button delayButton = ((Button) findViewById(R.id.alarm_button_delay));
            // The label is the snooze minutes followed by the ten_minutes string, for example 10
            // followed by that text.
            delayButton.setText(settings.getSnoozeMinutes().toString() + getString(R.string.ten_minutes));
            delayButton.setOnTouchListener(new DragTouchListener(dragPoint, new AlarmSnoozeListener(this)));
        }

        // The time is formatted once at binding and is not updated while the alarm rings.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "clock.ttf");
        TextView time = (TextView) findViewById(R.id.alarm_hour);
        time.setTypeface(typeface);
        time.setText(DateTimeUtils.formatTime(this, System.currentTimeMillis()));
        showPillName(settings);
    }

    private void showPillName(AlarmSettings settings) {
        TextView pillName = (TextView) findViewById(R.id.alarm_pill_name);
        // Selecting the view lets a long name scroll if the layout uses marquee ellipsizing.
        pillName.setSelected(true);
        pillName.setText(settings.getLabel());
    }

	/**
	 * The sound setting holds a URI string, except the alarm_without_sound value, which skips
	 * playback. Vibration below does not depend on sound.
	 */
	private void startAlarmSound(AlarmSettings settings) {
		if (!settings.getSound().equals("alarm_without_sound")) {
			try {
				Uri alert = Uri.parse(settings.getSound());
				mediaPlayer.setDataSource(this, alert);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
				// With increasing volume the player starts muted. AlarmTimeoutTask is then
				// scheduled every 1000 ms from now, and fadeInVolume raises the level step by
				// step.
				if (settings.getIncreasingVolume()) {
					mediaPlayer.setVolume(0, 0);
					volumeTimer = new Timer();
					volumeTimer.scheduleAtFixedRate(new AlarmTimeoutTask(this), 0, 1000);
				}
				mediaPlayer.setLooping(true);
				mediaPlayer.prepare();
				mediaPlayer.start();
			} catch (IOException e) {
				Log.e("Pill Organizer Logger", e.getMessage(), e);
			}
		}

		if (settings.getVibrate()) {
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			// The pattern is no delay, 200 ms on, 500 ms off; repeat index 0 loops it until
			// cancel().
			long[] pattern = {0, 200, 500};
			vibrator.vibrate(pattern, 0);
		}
	}

	//Increase volume by 0.025 on each timer tick until full volume
	final void fadeInVolume() {
		// Starting from 0, about 40 calls reach full volume, and the next call cancels the timer
		// instead of raising the level.
		if (volume < 1.0f) {
			volume += 0.025;
			mediaPlayer.setVolume(volume, volume);
		} else {
			volumeTimer.cancel();
		}
	}

	/**
	 * Does nothing if startTimeout never ran; otherwise the timeout cannot fire after the user has
	 * answered.
	 */
	private void stopDelayedDismiss() {
		if (handler != null && timeoutRunnable != null) {
			handler.removeCallbacks(timeoutRunnable);
		}
	}

	private void startTimeout(AlarmSettings settings) {
		// Clears the scheduler entry and any notification for this reminder before the timeout is
		// armed.
		alarmScheduler.cancelById(settings.getReminderId());
		NotificationManagerCompat.from(this).cancel(settings.getReminderId());
		handler = new Handler();
		timeoutRunnable = new AlarmDelayTask(this, settings);
		// If there is no answer within snoozeAfterMinutes, AlarmDelayTask runs on this handler; 5
		// minutes gives 300,000 ms.
		Long timeout = (60000L * settings.getSnoozeAfterMinutes());
		handler.postDelayed(timeoutRunnable, timeout);
	}

	/**
	 * For each active alarm, replaces its notification under the same reminder id with one that
	 * states when it will ring again.
	 */
	final void showDelayNotifications() {
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

		for (Integer id : activeAlarmIds) {
			AlarmSettings settings = database.getRealm().where(AlarmSettings.class).equalTo("id", id).findFirst();

			notificationManager.cancel(settings.getReminderId());
			Long timeout = settings.getSnoozeMinutes() * 60000L;
			// For example, a 10-minute snooze at 08:00 shows 08:10.
			Long alertTime = System.currentTimeMillis() + timeout;
			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.notification_icon)
					.setContentTitle(settings.getLabel())
					.setContentText(getString(R.string.delay_alarm_info) + " " +
							DateTimeUtils.formatTime(this, alertTime).toString())
					.setColor(Color.parseColor("#607d8b"))
					.setAutoCancel(true);

			Intent intent = new Intent(this, AlarmReceiver.class);
			intent.putExtra("dosing_id_broadcast_receiver", settings.getReminderId());
			// Request code reminderId - 31 keeps this PendingIntent apart from the action ones.
			// FLAG_CANCEL_CURRENT replaces an earlier one with that code, so the extras are
			// current.
			PendingIntent dismissIntent = PendingIntent.getBroadcast(this, settings.getReminderId() - 31,
					intent, PendingIntent.FLAG_CANCEL_CURRENT);
			notificationBuilder.setContentIntent(dismissIntent);
			notificationManager.notify(settings.getReminderId(), notificationBuilder.build());
		}
	}

	/**
	 * Posts one notification per active alarm that does not auto-cancel. It carries Wear actions
	 * for OK (source 1), snooze (2) and not today (3), and tapping it sends source 0.
	 */
	private void showActionNotifications() {
		for (Integer id : activeAlarmIds) {
			AlarmSettings settings = database.getRealm().where(AlarmSettings.class).equalTo("id", id).findFirst();

			//Wear OS
			NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender();
			// Each action adds its own offset to the reminder id to form the request code. This
			// keeps the four PendingIntents distinct, because Android ignores extras when matching
			// PendingIntents.
			PendingIntent pendingIntent = createActionIntent(settings.getReminderId(),
															 -100032,
															 1);
			wearableExtender.addAction(new NotificationCompat.Action(
					R.drawable.wear_ok,
					getString(android.R.string.ok),
					pendingIntent));

			pendingIntent = createActionIntent(settings.getReminderId(),
											   -53003,
											   2);
			wearableExtender.addAction(new NotificationCompat.Action(
					R.drawable.wear_snooze,
					getString(R.string.snooze),pendingIntent));

			pendingIntent = createActionIntent(settings.getReminderId(),
											   -99000032,
											   3);
			wearableExtender.addAction(new NotificationCompat.Action(
					R.drawable.wear_cancel,
					getString(R.string.not_today),pendingIntent));


			PendingIntent actionIntent = createActionIntent(settings.getReminderId(),
															-1031,
															0);

			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.notification_icon)
					.setContentTitle(settings.getLabel())
					.setContentText(getString(R.string.take_pill))
					.setColor(Color.parseColor("#607d8b"))
					.setVibrate(new long[]{0, 200, 1000, 200})
					.setContentIntent(actionIntent)
					.setDeleteIntent(pendingIntent) //Performs Cancel action
					.extend(wearableExtender)
					.setAutoCancel(false);

			// Uses the same id as showDelayNotifications, so for a given reminder each one
			// replaces the other.
			NotificationManagerCompat.from(this).notify(settings.getReminderId(), notificationBuilder.build());
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling the superclass, so Activity's default key handling is
        // skipped while the alarm shows.
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Window flags are added again once the window is attached.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

	/**
	 * Ends vibration, fade-in and sound, then closes the screen through the overridden finish().
	 */
	final void stopAlarm() {
		if (vibrator == null) {
			// Fetched here when vibration never started, so cancel() always has an instance.
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		}
		vibrator.cancel();

		if (mediaPlayer != null) {
			if (volumeTimer != null) {
				volumeTimer.cancel();
			}
			// If stop() throws, release() is skipped here and the player is released in onDestroy.
			try {
				mediaPlayer.stop();
				mediaPlayer.release();
			} catch (IllegalStateException e) {
				Log.e("Pill Organizer Logger", e.getMessage(), e);
			}
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen rebuilt by the system starts its own sound, vibration and timeout, so this
		// one's are released; after stopAlarm() these calls change nothing.
		stopDelayedDismiss();
		if (volumeTimer != null) {
			volumeTimer.cancel();
		}
		if (vibrator != null) {
			vibrator.cancel();
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A missing source extra reads as 0 and is handled as an additional alarm.
		switch (Integer.valueOf(intent.getIntExtra("alarm_broadcast_source", 0))) {
			case 1:
				tracker.send(new HitBuilders.EventBuilder()
								.setCategory("Alarm action")
								.setAction("OK!")
								.build()
				);
				handleOk();
				break;
			case 2:
				tracker.send(new HitBuilders.EventBuilder()
								.setCategory("Alarm action")
								.setAction("Snooze by user")
								.build()
				);
				handleSnooze();
                break;
            case 3:
	            tracker.send(new HitBuilders.EventBuilder()
			                      .setCategory("Alarm action")
			                      .setAction("Cancel alarm")
			                      .build()
	            );
	            handleCancel();
               break;
            case 0:
                handleAdditionalAlarm(intent);
            default: break;
        }
    }

    @Override
    public void finish() {
        // Started on every close path, including the early exits in onCreate.
        startService(new Intent(this, RestoreAlarmsService.class));

        View alarmView = findViewById(R.id.alarm_view);
        // With the alarm view present, the screen shrinks over 300 ms and the listener takes over.
        // Without it, as when no layout was set, the screen closes at once and releases the Realm
        // and scheduler here.
        if (alarmView != null) {
            alarmView.animate().scaleX(0).scaleY(0)
                        .setDuration(300)
                        .setInterpolator(new OvershootInterpolator())
                        .setListener(new AlarmDismissAnimationListener(this));
        } else {
            super.finish();
            database.closeRealm();
            alarmScheduler.clearAll();
        }
    }

    /**
     * Closes the activity for real once the shrink animation of finish() has ended.
     */
    final void dismissAlarm() {
        super.finish();
    }

    public boolean isInCall() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Only MODE_IN_CALL counts; other modes such as MODE_IN_COMMUNICATION are not treated as a
        // call.
        return audioManager.getMode() == AudioManager.MODE_IN_CALL;
    }

    /**
     * Joins another ringing reminder to this screen, then lists every active label.
     */
    private void handleAdditionalAlarm(Intent intent) {
        Integer id = intent.getIntExtra("dosing_id_param", IntDefaults.NO_VALUE);
        Integer alarmParam = intent.getIntExtra("alarm_id_param", IntDefaults.NO_VALUE);

        // An id already in activeAlarmIds is not added twice. A new one must exist and pass
        // ReminderValidator.
        if (alarmParam != -1 && id != -1 && !id.equals(IntDefaults.NO_VALUE)) {
            boolean added = false;
            for(Integer activeId : activeAlarmIds) {
                if(id.equals(activeId)) {
                    added = true;
                }
            }

            if(!added) {
                AlarmSettings settings = database.getRealm().where(AlarmSettings.class).equalTo("id", id).findFirst();
                if (settings != null && ReminderValidator.isValid(settings)) {
                    activeAlarmIds.add(id);
                    // With more than one alarm ringing, the clock shows the multiple_pills string
                    // in the default font at 28 sp, and the single pill name is hidden.
                    TextView time = (TextView) findViewById(R.id.alarm_hour);
                    time.setText(R.string.multiple_pills);
                    time.setTypeface(Typeface.DEFAULT);
                    time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28.0f);
                    findViewById(R.id.alarm_pill_name).setVisibility(View.GONE);
                }
            }
        }
        // Rebuilt from the whole list on each call: the header, then one label per line for each
        // active id.
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.more_than_one_alarm_active));
        for (Integer alarmId : activeAlarmIds) {
            AlarmSettings alarm = database.getRealm().where(AlarmSettings.class).equalTo("id", alarmId).findFirst();
            builder.append("\n");
            builder.append(alarm.getLabel());
        }

        TextView additionalInfoView = ((TextView) findViewById(R.id.alarm_additional_info));
        additionalInfoView.setVisibility(View.VISIBLE);
        additionalInfoView.setText(builder.toString());
    }

	/**
	 * Marks each active alarm as taken and clears its notification, then removes the timeout
	 * before stopAlarm closes the screen.
	 */
	final void handleOk() {
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
		for (Integer id : activeAlarmIds) {
			AlarmSettings settings = database.getRealm().where(AlarmSettings.class).equalTo("id", id).findFirst();
			notificationManager.cancel(settings.getReminderId());
			alarmHistory.addTaken(settings.getReminderId());
		}

		stopDelayedDismiss();
		stopAlarm();
	}

	/**
	 * Reschedules each active alarm after its own snooze minutes, so alarms with 5 and 10 minutes
	 * ring again 300,000 and 600,000 ms later. Their delay notifications are then posted.
	 */
	final void handleSnooze() {
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
		for (Integer id : activeAlarmIds) {
			AlarmSettings settings = database.getRealm().where(AlarmSettings.class).equalTo("id", id).findFirst();
			notificationManager.cancel(settings.getReminderId());
			Long delay = settings.getSnoozeMinutes() * 60000L;
			alarmScheduler.scheduleAfter(settings.getReminderId(), delay);
		}

		showDelayNotifications();
		stopDelayedDismiss();
		stopAlarm();
	}

	/**
	 * Records each active alarm as missed and clears its notification.
	 */
	final void handleCancel() {
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
		for (Integer id : activeAlarmIds) {
			AlarmSettings settings = database.getRealm().where(AlarmSettings.class).equalTo("id", id).findFirst();
			notificationManager.cancel(settings.getReminderId());
			alarmHistory.addMissed(settings.getReminderId());
		}
		stopDelayedDismiss();
		stopAlarm();
	}

	/**
	 * Builds the AlarmReceiver broadcast carrying the reminder id and a source value from the set
	 * onNewIntent switches on. The request code is reminderId + requestCode, for example 12 +
	 * (-1031) = -1019.
	 */
	private PendingIntent createActionIntent(int reminderId, int requestCode, int broadcastSource) {
		Intent intent = new Intent(this, AlarmReceiver.class);
		intent.putExtra("dosing_id_broadcast_receiver", reminderId);
		intent.putExtra("alarm_broadcast_source", broadcastSource);
		return PendingIntent.getBroadcast(
				this, reminderId + requestCode, intent, 0);
	}
}
