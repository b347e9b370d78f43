/*
 * Timer task whose only job, when run, is to start the alarm activity's volume fade-in.
 */
package com.elvoto.pillorganizer.activity;

import java.util.TimerTask;

class AlarmTimeoutTask extends TimerTask {
    final AlarmActivity activity;

    AlarmTimeoutTask(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.fadeInVolume();
    }
}
