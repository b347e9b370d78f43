/*
 * Opens the dose amount dialog with the schedule's doses-per-day count and this fragment's tag,
 * which the dialog uses to find the fragment for onAmountSet.
 */
package com.elvoto.pillorganizer.screens;

import android.view.View;

class TimesADayClickListener implements View.OnClickListener
{
    final DosingCreatorFragment fragment;

    TimesADayClickListener( final DosingCreatorFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(
            final View v )
    {
        DoseAmountDialog.newInstance(fragment.schedule.getTimesADay(), fragment.getTag())
                .show(fragment.getFragmentManager(), "doses_amount_picker_dialog");
    }
}
