package com.elvoto.pillorganizer.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's page in the store and closes the rating screen.
 */
class RateYesListener implements DialogInterface.OnClickListener
{
    final RateAppDialog dialog;
    final com.google.android.gms.analytics.r tracker;

    RateYesListener( final RateAppDialog rateAppDialog, final com.google.android.gms.analytics.r tracker )
    {
        this.dialog = rateAppDialog;
        this.tracker = tracker;
    }

    @Override
    public void onClick(
            DialogInterface dialog, final int which )
    {
        tracker.a(new com.google.android.gms.analytics.l().a(
                "Engagement").b("User opened Google Play").a());
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + this.dialog.getActivity().getPackageName()));
        this.dialog.startActivity(intent);
        this.dialog.getActivity().finish();
    }
}
