package com.elvoto.pillorganizer.screens;

import android.view.View;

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
        fragment.tracker.a(new com.google.android.gms.analytics.l().a("Edit action").b("Change silence hours end time").a());
        // Request code 1 makes the result set the pause end and morning time. The dialog tag is
        // shared with the start picker.
        TimePickerDialogFragment.newInstance(fragment.schedule.getMorningTime(), fragment.getTag(), 1).show(fragment.getFragmentManager(),
                "time_picker_dialog");
    }
}
