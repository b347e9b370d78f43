/*
 * Handles the "no" answer to the rate dialog: it logs a dismissal event, closes the dialog and
 * finishes the activity hosting it.
 */
package com.elvoto.pillorganizer.screens;

import android.content.DialogInterface;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

class RateCancelListener implements DialogInterface.OnClickListener
{
    final RateAppDialog dialog;
    final Tracker tracker;

    RateCancelListener( final RateAppDialog rateAppDialog, final Tracker tracker )
    {
        this.dialog = rateAppDialog;
        this.tracker = tracker;
    }

    @Override
    public void onClick(
            DialogInterface dialog, final int which )
    {
        tracker.send(new HitBuilders.EventBuilder().setCategory(
                "Engagement").setAction("User dismissed Google Play dialog").build());
        // Here dialog is the parameter, the shown DialogInterface. The field this.dialog supplies
        // the activity to finish next.
        dialog.dismiss();
        this.dialog.getActivity().finish();
    }
}
