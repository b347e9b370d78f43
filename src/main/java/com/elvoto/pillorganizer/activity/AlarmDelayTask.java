/*
 * Runs when the alarm screen gets no user response: it logs an analytics event, reschedules the
 * same reminder after its snooze length, shows delay notifications and stops the alarm.
 */
package com.elvoto.pillorganizer.activity;

import com.google.android.gms.analytics.HitBuilders;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;

class AlarmDelayTask implements Runnable {
    final AlarmActivity activity;
    final AlarmSettings alarm;

    AlarmDelayTask(AlarmActivity activity, AlarmSettings alarm) {
        this.activity = activity;
        this.alarm = alarm;
    }

    @Override
    public void run()
    {
        activity.tracker.send(new HitBuilders.EventBuilder().setCategory("Alarm action").setAction("Delay alarm (no user action)").build());
        // Snooze minutes become milliseconds in long arithmetic because of the long literal, e.g.
        // 10 minutes gives 600000 ms.
        long delay = alarm.getSnoozeMinutes().intValue() * 60000L;
        activity.alarmScheduler.scheduleAfter(alarm.getReminderId(), Long.valueOf(delay));
        activity.showDelayNotifications();
        activity.stopAlarm();
    }
}
