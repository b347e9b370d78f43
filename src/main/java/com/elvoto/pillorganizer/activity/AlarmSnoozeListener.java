/*
 * Completion callback for a user snooze: it records a "Snooze by user" analytics event, then hands
 * control to the activity's snooze handling.
 */
package com.elvoto.pillorganizer.activity;

import com.google.android.gms.analytics.HitBuilders;
import com.elvoto.pillorganizer.listeners.OnCompleteListener;

class AlarmSnoozeListener implements OnCompleteListener {
    final AlarmActivity activity;

    AlarmSnoozeListener(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete()
    {
        activity.tracker.send(new HitBuilders.EventBuilder().setCategory("Alarm action").setAction("Snooze by user").build());
        activity.handleSnooze();
    }
}
