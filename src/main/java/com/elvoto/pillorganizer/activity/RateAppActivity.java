package com.elvoto.pillorganizer.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.RatingBar;

import com.elvoto.pillorganizer.PillOrganizerApplication;
import com.elvoto.pillorganizer.R;
import com.google.android.gms.analytics.Tracker;

/**
 * Asks the user to rate the app with stars.
 */
public class RateAppActivity extends AppCompatActivity {

    Tracker tracker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_app);
        tracker = ((PillOrganizerApplication) getApplication()).getTracker();
        ((RatingBar) findViewById(R.id.rating_bar)).setOnRatingBarChangeListener(new RateAppRatingListener(this));
    }
}
