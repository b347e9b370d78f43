/*
 * Runnable that re-runs the main menu activity's ad setup when executed.
 */
package com.elvoto.pillorganizer.activity;

class MainMenuRefreshRunnable implements Runnable {
    final MainMenuActivity activity;

    MainMenuRefreshRunnable(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.setupAds();
    }
}
