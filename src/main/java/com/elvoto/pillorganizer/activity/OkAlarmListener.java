package com.elvoto.pillorganizer.activity;

import com.google.android.gms.analytics.HitBuilders;
import com.elvoto.pillorganizer.listeners.OnCompleteListener;

class OkAlarmListener implements OnCompleteListener {
    final AlarmActivity activity;

    OkAlarmListener(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete()
    {
        activity.tracker.send(new HitBuilders.EventBuilder().setCategory("Alarm action").setAction("OK!").build());
        activity.handleOk();
    }
}
