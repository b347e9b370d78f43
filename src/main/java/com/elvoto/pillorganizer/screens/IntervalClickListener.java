/*
 * Opens the interval picker seeded with the schedule's interval in milliseconds. The chosen value
 * returns through the fragment's onDurationSelected.
 */
package com.elvoto.pillorganizer.screens;

import android.view.View;

class IntervalClickListener implements View.OnClickListener
{
    final DosingCreatorFragment fragment;

    IntervalClickListener( final DosingCreatorFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick( final View v )
    {
        IntervalPickerDialogFragment.newInstance( fragment.schedule.getIntervalMillis(), fragment.getTag() )
                .show( fragment.getFragmentManager(), "interval_picker_dialog" );
    }
}
