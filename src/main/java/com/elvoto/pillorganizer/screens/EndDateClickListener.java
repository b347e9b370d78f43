/*
 * Opens a date picker seeded with the schedule's end date. Request code 1 sends the result to the
 * end date case of onDateSelected.
 */
package com.elvoto.pillorganizer.screens;

import android.view.View;

class EndDateClickListener implements View.OnClickListener
{
    final DosingCreatorFragment fragment;

    EndDateClickListener( final DosingCreatorFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(
            final View v )
    {
        DatePickerDialog endDateDialog = DatePickerDialog.newInstance(fragment.schedule.getEndDate(), 1,
                fragment.getTag());
        endDateDialog.show(fragment.getFragmentManager(), "end_date_picker");
    }
}
