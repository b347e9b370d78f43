package com.elvoto.pillorganizer.screens;

import android.widget.CompoundButton;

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
        fragment.tracker.a(new com.google.android.gms.analytics.l().a("Edit action").b("Exclude silence hours enable/disable").a());
        // This option is stored in the finished flag, and bindSilenceHours restores the switch
        // from getFinished.
        fragment.schedule.setFinished(isChecked);
    }
}
