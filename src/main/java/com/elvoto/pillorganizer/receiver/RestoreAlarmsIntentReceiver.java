/*
 * On boot completion or package replacement, starts RestoreAlarmsService under a wake lock and
 * sends an analytics event naming which of the two triggered it. Other actions are ignored.
 */
package com.elvoto.pillorganizer.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.service.RestoreAlarmsService;

public class RestoreAlarmsIntentReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean boot = Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction());
        boolean packageReplaced = Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction());
        if (boot || packageReplaced) {
            Intent service = new Intent(context, RestoreAlarmsService.class);
            startWakefulService(context, service);
            // A new tracker is built from the global tracker configuration on every matching
            // broadcast, with advertising id collection enabled before the event is sent.
            Tracker tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.global_tracker);
            tracker.enableAdvertisingIdCollection(true);

            if (boot) {
                tracker.send(new HitBuilders.EventBuilder().setCategory("System").setAction("Restore after reboot").build());
            } else {
                tracker.send(new HitBuilders.EventBuilder().setCategory("System").setAction("Restore after update").build());
            }
        }
    }
}
