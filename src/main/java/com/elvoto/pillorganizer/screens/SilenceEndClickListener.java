/*
 * Opens a time picker seeded with the schedule's morning time and logs the action. Request code 1
 * routes the result to the pause-to label and setMorningTime in the fragment's onTimeSet(long,
 * int).
 */
package com.elvoto.pillorganizer.screens;

import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

class SilenceEndClickListener implements View.OnClickListener
{
    final DosingCreatorFragment fragment;

    SilenceEndClickListener( final DosingCreatorFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(
            final View v )
    {
        fragment.tracker.send(new HitBuilders.EventBuilder().setCategory("Edit action").setAction("Change silence hours end time").build());
        TimePickerDialogFragment.newInstance(fragment.schedule.getMorningTime(), fragment.getTag(), 1).show(fragment.getFragmentManager(),
                "time_picker_dialog");
    }
}
