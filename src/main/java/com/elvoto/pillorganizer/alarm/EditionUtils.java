/*
 * Derives the ad state from two boolean resources and one stored preference. getAdState returns 2
 * when is_independent is set, which is checked first and wins. It returns 1 when isAdFree holds,
 * otherwise 0. isAdFree is true for the premium build or when the remove-ads preference is stored
 * true; a missing preference counts as false.
 */
package com.elvoto.pillorganizer.alarm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.elvoto.pillorganizer.R;

public class EditionUtils {

    public static int getAdState(Context context) {
        if (context.getResources().getBoolean(R.bool.is_independent)) {
            return 2;
        } else if (isAdFree(context)) {
            return 1;
        } else {
            return 0;
        }
    }

    public static boolean isAdFree(Context context) {
        final Resources resources = context.getResources();

        final SharedPreferences prefs = context.getSharedPreferences("pill_organizer_sp", Context.MODE_PRIVATE);
        boolean value = prefs.getBoolean("pill_organizer_remove_ads", false);
        return resources.getBoolean(R.bool.is_premium) || value;
    }
}
