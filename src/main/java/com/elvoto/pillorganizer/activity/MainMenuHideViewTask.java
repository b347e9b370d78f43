/*
 * Checks whether ads were removed and only then posts the view-hiding step to the activity's
 * handler, so the visibility change runs on that handler's thread.
 */
package com.elvoto.pillorganizer.activity;

import android.view.View;

class MainMenuHideViewTask implements Runnable {
    final MainMenuActivity activity;
    final View view;

    MainMenuHideViewTask(MainMenuActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run()
    {
        if (activity.getBillingHelperForAds().isAdsRemoved()) activity.handler.post(new MainMenuHideViewRunnable(this));
    }
}
