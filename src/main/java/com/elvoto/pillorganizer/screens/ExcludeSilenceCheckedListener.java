/*
 * Stores the exclude-silence-hours switch state in the fragment's schedule and logs an analytics
 * event for every toggle.
 */
package com.elvoto.pillorganizer.screens;

import android.widget.CompoundButton;

import com.google.android.gms.analytics.HitBuilders;

class ExcludeSilenceCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    final DosingCreatorFragment fragment;

    ExcludeSilenceCheckedListener( final DosingCreatorFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(
            final CompoundButton buttonView, final boolean isChecked )
    {
        // The event carries no label, so on and off are logged alike. The schedule is read at
        // event time, so it must be non-null then.
        fragment.tracker.send(new HitBuilders.EventBuilder().setCategory("Edit action").setAction("Exclude silence hours enable/disable").build());
        // bindSilenceHours restores the switch from getExcludeSilenceHours.
        fragment.schedule.setExcludeSilenceHours(isChecked);
    }
}
