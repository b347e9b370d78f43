/*
 * Sets the given ad view to GONE when EditionUtils reports the ad-free edition. A null view is
 * ignored, and this class never makes the view visible again.
 */
package com.elvoto.pillorganizer.util;

import android.content.Context;
import android.view.View;

import com.elvoto.pillorganizer.alarm.EditionUtils;

public class VisibilityHelper {

    private final Context context;
    private final View view;

    public VisibilityHelper(Context context, View adView) {
        this.context = context;
        this.view = adView;
    }

    public void hideIfRestricted() {
        if (view != null && EditionUtils.isAdFree(context)) {
            view.setVisibility(View.GONE);
        }
    }
}
