/*
 * Picks how many doses a day, from 1 to 24, and returns the choice to a fragment found by tag.
 * newInstance stores the current count and the listener's tag in arguments. onAttach looks that
 * fragment up in the same fragment manager and keeps it as listener. onCreateDialog builds the
 * number picker and wires OK to DoseAmountPositiveListener, which calls listener.onAmountSet, and
 * Cancel to DoseAmountCancelListener.
 */
package com.elvoto.pillorganizer.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.elvoto.pillorganizer.R;

public class DoseAmountDialog extends DialogFragment {
    /**
     * Set in onAttach and read by DoseAmountPositiveListener when OK is pressed.
     */
    DoseAmountListener listener;

    public static DoseAmountDialog newInstance( final int timesADay, final String listenerTag )
    {
        DoseAmountDialog doseAmountDialog = new DoseAmountDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("dose_amount_dialog_number_key", timesADay);
        arguments.putString( "listener_tag", listenerTag );
        doseAmountDialog.setArguments(arguments);
        return doseAmountDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog( Bundle bundle )
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from( getActivity() );
        View content = inflater.inflate(R.layout.dose_amount_dialog_layout, null, false);
        Integer doseAmount = null;
        Bundle arguments = getArguments();
        // Arguments are read only when present; otherwise the picker keeps its default value.
        if ( arguments != null )
        {
            doseAmount = arguments.getInt("dose_amount_dialog_number_key");
        }
        NumberPicker doseAmountPicker = ( NumberPicker ) content.findViewById( R.id.number_picker );
        doseAmountPicker.setMaxValue( 24 );
        doseAmountPicker.setMinValue( 1 );
        if ( doseAmount != null )
        {
            doseAmountPicker.setValue( doseAmount.intValue() );
        }
        builder.setView( content );
        builder.setPositiveButton( R.string.ok, new DoseAmountPositiveListener( this, doseAmountPicker ) );
        builder.setNegativeButton( R.string.cancel, new DoseAmountCancelListener( this ) );
        builder.setTitle( R.string.times_a_day );
        return builder.create();
    }

    @Override
    public void onAttach( Context context )
    {
        super.onAttach( context );
        try
        {
            // The tag is the calling fragment's tag, so the lookup works only when the dialog is
            // shown through that fragment's manager, as TimesADayClickListener does. A fragment of
            // the wrong type is only logged.
            listener = ( DoseAmountListener ) getFragmentManager().findFragmentByTag( getArguments().getString("listener_tag") );
        }
        catch ( ClassCastException e )
        {
            Log.e("Pill Organizer Logger", "Activity must implements OnNumberSetListener");
        }
    }


}
