/*
 * Opens a date picker seeded with the schedule's creation date, used as the start date. Request
 * code 0 selects the start date case of onDateSelected.
 */
package com.elvoto.pillorganizer.screens;

import android.view.View;

class StartDateClickListener implements View.OnClickListener
{
    final DosingCreatorFragment fragment;

    StartDateClickListener( DosingCreatorFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(
            View v )
    {

        DatePickerDialog startDateDialog = DatePickerDialog.newInstance(fragment.schedule.getCreatedAt(), 0,
                fragment.getTag());
        startDateDialog.show(fragment.getFragmentManager(), "start_date_picker");
    }
}
