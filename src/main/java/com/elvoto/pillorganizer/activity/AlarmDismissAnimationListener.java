/*
 * Once the dismiss animation ends, dismisses the alarm, then closes the activity's Realm database
 * and clears all scheduler state, in that order.
 */
package com.elvoto.pillorganizer.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AlarmDismissAnimationListener extends AnimatorListenerAdapter {
    final AlarmActivity activity;

    AlarmDismissAnimationListener(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        activity.dismissAlarm();
        activity.database.closeRealm();
        activity.alarmScheduler.clearAll();
    }
}
