/*
 * Confirmation handler that discards unsaved edits in the creator activity, then records a
 * "Dismiss changes" analytics event; the tracking call comes after the activity action.
 */
package com.elvoto.pillorganizer.activity;

import com.google.android.gms.analytics.HitBuilders;
import com.elvoto.pillorganizer.screens.ConfirmListener;

class CreatorDismissAction implements ConfirmListener {
    final CreatorActivity activity;

    CreatorDismissAction(CreatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm()
    {
        activity.dismissChanges();
        activity.tracker.send(new HitBuilders.EventBuilder().setCategory("Edit action").setAction("Dismiss changes").build());
    }
}
