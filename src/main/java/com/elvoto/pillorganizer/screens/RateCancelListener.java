package com.elvoto.pillorganizer.screens;

import android.content.DialogInterface;

class RateCancelListener implements DialogInterface.OnClickListener
{
    final RateAppDialog dialog;
    final com.google.android.gms.analytics.r tracker;

    RateCancelListener( final RateAppDialog rateAppDialog, final com.google.android.gms.analytics.r tracker )
    {
        this.dialog = rateAppDialog;
        this.tracker = tracker;
    }

    @Override
    public void onClick(
            DialogInterface dialog, final int which )
    {
        tracker.a(new com.google.android.gms.analytics.l().a(
                "Engagement").b("User dismissed Google Play dialog").a());
        // Here dialog is the DialogInterface parameter. this.dialog is the fragment, used only to
        // reach its activity.
        dialog.dismiss();
        // Declining also finishes the host activity, so the screen that showed the dialog closes.
        this.dialog.getActivity().finish();
    }
}
