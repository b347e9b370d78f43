/*
 * Confirmation handler for deleting the reminder being edited: it logs the event, cancels the
 * reminder's scheduled dosing alarms using the dosing type parsed from the schedule's frequency,
 * and removes the matching AlarmSettings row inside a Realm transaction. It then clears scheduler
 * state and closes the editor.
 */
package com.elvoto.pillorganizer.activity;

import com.google.android.gms.analytics.HitBuilders;
import com.elvoto.pillorganizer.alarm.AlarmScheduler;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.model.interfaces.DosingType;
import com.elvoto.pillorganizer.screens.ConfirmListener;

class CreatorDeleteAction implements ConfirmListener {
    final CreatorActivity activity;

    CreatorDeleteAction(CreatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm()
    {
        activity.tracker.send(new HitBuilders.EventBuilder().setCategory("Edit action").setAction("Delete alarm").build());
        AlarmScheduler scheduler = new AlarmScheduler(activity);
        final String dosingPlan = activity.alarm.getSchedule().getFrequency();
        DosingType dosingType = DosingType.fromName(dosingPlan);
        // Cancellation runs before the row is removed, while the id and schedule are still read
        // from activity.alarm.
        scheduler.cancelDosing(activity.alarm.getReminderId().intValue(), dosingType);
        activity.databaseHelper.getRealm().beginTransaction();
        activity.databaseHelper.getRealm().where(AlarmSettings.class)
                .equalTo("id", activity.alarm.getReminderId()).findFirst().removeFromRealm();
        activity.databaseHelper.getRealm().commitTransaction();
        scheduler.clearAll();
        activity.finish();
    }
}
