/*
 * Opens the period picker with the current cycle length. Request code 0 makes the result land in
 * the cycle days case of the fragment's onTimeSet(Integer, Integer).
 */
package com.elvoto.pillorganizer.screens;

import android.view.View;

class DaysAmountClickListener implements View.OnClickListener
{
    final DosingCreatorFragment fragment;

    DaysAmountClickListener( final DosingCreatorFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick( final View v )
    {
        PeriodPickerDialog daysAmountDialog = PeriodPickerDialog.newInstance(fragment.schedule.getCycleDays(), 0, fragment.getTag());
        daysAmountDialog.show(fragment.getFragmentManager(), "period_picker_dialog");
    }
}
