/*
 * Handles a rating in the rate-app screen: it logs the star value, then either opens the rate
 * dialog for ratings above 3 or thanks the user and closes the screen. Either way it stores a
 * value one past MaxLimits.maxRepeats in shared preferences.
 */
package com.elvoto.pillorganizer.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.RatingBar;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.screens.RateAppDialog;
import com.elvoto.pillorganizer.util.MaxLimits;

class RateAppRatingListener implements RatingBar.OnRatingBarChangeListener {
    final RateAppActivity activity;

    RateAppRatingListener(RateAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean fromUser)
    {
        // Rating changes made in code are ignored, so only user touches have any effect.
        if (fromUser) {
            activity.tracker.send(new HitBuilders.EventBuilder().setCategory("Engagement").setAction("User rated app").setValue((long) v).build());
            // E.g. 3.5 or 4 stars open the dialog while exactly 3 closes the screen; the logged
            // value is truncated, so 3.5 is sent as 3.
            if (v > 3) {
                DialogFragment fragment = new RateAppDialog();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                fragment.show(fragmentManager, "rate_app_dialog");
            } else {
                Toast.makeText(activity, R.string.thank_you, Toast.LENGTH_SHORT).show();
                activity.finish();
            }
            SharedPreferences sp = activity.getSharedPreferences("pill_organizer_sp", Context.MODE_PRIVATE);
            sp.edit().putInt("pill_orgianizer_rate_app_param", MaxLimits.maxRepeats + 1).apply();
        }
    }
}
