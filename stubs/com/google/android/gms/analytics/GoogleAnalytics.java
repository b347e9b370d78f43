/*
 * Stand-in for Google Analytics' GoogleAnalytics: gives the app's tracker.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    /** A tracker from an xml configuration */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
