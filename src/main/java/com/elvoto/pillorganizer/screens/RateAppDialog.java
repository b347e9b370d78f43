/*
 * Asks the user to rate the app and records a "Rate App" screen view each time the dialog is
 * created. The yes and no buttons get their own listeners, which share the same tracker to log the
 * user's answer.
 */
package com.elvoto.pillorganizer.screens;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.elvoto.pillorganizer.PillOrganizerApplication;
import com.elvoto.pillorganizer.R;

public class RateAppDialog extends DialogFragment
{
    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState )
    {
        AlertDialog.Builder builder =
                new AlertDialog.Builder( new ContextThemeWrapper( getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog ) );
        builder.setTitle( R.string.thank_you );
        builder.setMessage( R.string.go_to_google_play );
        // The tracker comes from the application object, so the host activity's application must
        // be a PillOrganizerApplication.
        Tracker tracker = ( ( PillOrganizerApplication ) getActivity().getApplication() ).getTracker();
        tracker.setScreenName( "Rate App" );
        tracker.send( new HitBuilders.ScreenViewBuilder().build() );
        builder.setPositiveButton( android.R.string.yes, new RateYesListener( this, tracker ) );
        builder.setNegativeButton( android.R.string.no, new RateCancelListener( this, tracker ) );
        return builder.create();
    }
}
