package com.elvoto.pillorganizer.screens;

import android.view.View;

class DaysBreakClickListener implements View.OnClickListener
{
    final DosingCreatorFragment fragment;

    DaysBreakClickListener( final DosingCreatorFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick( final View v )
    {
        // Request code 1 routes the result to the break days field in onTimeSet(Integer, Integer).
        PeriodPickerDialog daysBreakDialog = PeriodPickerDialog.newInstance(fragment.schedule.getBreakDays(), 1, fragment.getTag());
        daysBreakDialog.show(fragment.getFragmentManager(), "period_picker_dialog");
    }
}
