/*
 * Stand-in for Google Analytics' GoogleAnalytics (obfuscated name): gives the app's tracker.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class h {

    /** getInstance */
    public static h a(Context context) {
        return new h();
    }

    /** newTracker from an xml configuration */
    public r a(int configResId) {
        return new r();
    }
}
