/*
 * Handles the positive button of the rating dialog: it sends an engagement event to the analytics
 * tracker, opens this app's store page, then finishes the activity that hosts the dialog.
 */
package com.elvoto.pillorganizer.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Opens the app's page in the store and closes the rating screen.
 */
class RateYesListener implements DialogInterface.OnClickListener
{
    final RateAppDialog dialog;
    final Tracker tracker;

    RateYesListener( final RateAppDialog rateAppDialog, final Tracker tracker )
    {
        this.dialog = rateAppDialog;
        this.tracker = tracker;
    }

    @Override
    public void onClick(
            DialogInterface dialog, final int which )
    {
        tracker.send(new HitBuilders.EventBuilder().setCategory(
                "Engagement").setAction("User opened Google Play").build());
        // The store URI is built from the package name of the dialog's activity, so it opens this
        // app's own listing.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + this.dialog.getActivity().getPackageName()));
        this.dialog.startActivity(intent);
        // Finishing the hosting activity closes the rating screen along with it.
        this.dialog.getActivity().finish();
    }
}
