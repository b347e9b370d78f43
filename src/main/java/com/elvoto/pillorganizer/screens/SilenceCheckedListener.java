/*
 * Reacts to the silence hours switch: it shows or hides the pause times and the exclude option,
 * stores the state in the schedule and logs an analytics event.
 */
package com.elvoto.pillorganizer.screens;

import android.view.View;
import android.widget.CompoundButton;

import com.google.android.gms.analytics.HitBuilders;
import com.elvoto.pillorganizer.R;

class SilenceCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    final DosingCreatorFragment fragment;
    final View rootView;
    private final View excludeContainer;

    SilenceCheckedListener( final DosingCreatorFragment fragment, final View rootView )
    {
        this.fragment = fragment;
        this.rootView = rootView;
        // The exclude container is looked up once here, from the root view given by
        // bindSilenceHours, which builds a fresh listener each time it runs.
        excludeContainer = this.rootView.findViewById( R.id.exclude_silence_hours_switch_container );
    }

    @Override
    public void onCheckedChanged(
            final CompoundButton buttonView, final boolean isChecked )
    {
        // Every toggle is logged, including a change made by setChecked in bindSilenceHours.
        fragment.tracker.send(new HitBuilders.EventBuilder().setCategory("Edit action").setAction("Silence hours enable/disable").build());
        // The pause labels and the exclude option are visible only while silence hours are on. The
        // switch state is stored through setSilenceEnabled.
        fragment.pauseFromLabel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        fragment.pauseToLabel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        excludeContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        fragment.schedule.setSilenceEnabled(isChecked);
    }
}
