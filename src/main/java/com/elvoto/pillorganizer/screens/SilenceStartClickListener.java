/*
 * Opens a time picker seeded with the schedule's evening time and logs the action. Request code 0
 * routes the result to the pause-from label and setEveningTime in the fragment's onTimeSet(long,
 * int).
 */
package com.elvoto.pillorganizer.screens;

import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

class SilenceStartClickListener implements View.OnClickListener
{
    final DosingCreatorFragment fragment;

    SilenceStartClickListener( DosingCreatorFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(
            View v )
    {
        fragment.tracker.send(new HitBuilders.EventBuilder().setCategory("Edit action").setAction("Change silence hours start time").build());
        TimePickerDialogFragment.newInstance(fragment.schedule.getEveningTime(), fragment.getTag(), 0).show(fragment.getFragmentManager(),
                "time_picker_dialog");
    }
}
