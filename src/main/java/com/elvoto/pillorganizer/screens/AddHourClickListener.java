/*
 * Adds a dosing hour to the creator fragment's list, capped at ten entries, and mirrors the list
 * into the schedule. Past the cap it only logs an analytics event and shows a snackbar.
 */
package com.elvoto.pillorganizer.screens;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.model.entities.DosingTimeRecord;

class AddHourClickListener implements View.OnClickListener
{
    final DosingCreatorFragment fragment;

    AddHourClickListener( DosingCreatorFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick( final View v )
    {
        // With 9 hours a click adds the tenth. With 10 the else branch runs.
        if (fragment.hoursAdapter.getHourCount() < 10)
        {
            fragment.tracker.send(new HitBuilders.EventBuilder().setCategory("Edit action").setAction("Add dosing hour").build());
            fragment.hoursAdapter.addHour(new DosingTimeRecord(System.currentTimeMillis()));
            // The schedule's times are replaced by the adapter's list after each add, so the two
            // stay in step.
            fragment.schedule.setTimes( fragment.hoursAdapter.getHours() );
        }
        else
        {
            fragment.tracker.send(new HitBuilders.EventBuilder().setCategory("Edit action").setAction("Try to add more than 10 hours").build());
            Snackbar snackbar =
                    Snackbar.make(fragment.getView().findViewById(R.id.dosing_creator_container), R.string.too_many_time_editors, Snackbar.LENGTH_SHORT);
            snackbar.getView().setBackgroundResource(R.color.gray_4);
            snackbar.show();
        }
    }
}
