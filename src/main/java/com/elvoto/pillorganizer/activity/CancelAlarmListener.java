package com.elvoto.pillorganizer.activity;

import com.google.android.gms.analytics.HitBuilders;
import com.elvoto.pillorganizer.listeners.OnCompleteListener;

class CancelAlarmListener implements OnCompleteListener {
    final AlarmActivity activity;

    CancelAlarmListener(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete()
    {
        activity.tracker.send(new HitBuilders.EventBuilder().setCategory("Alarm action").setAction("Cancel alarm").build());
        activity.handleCancel();
    }
}
