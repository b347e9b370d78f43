package com.elvoto.pillorganizer;

import android.app.Application;
import android.content.Context;

import com.b.a.h;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.r;
import com.elvoto.pillorganizer.db.NoOpRealmMigration;
import com.parse.Parse;

import io.a.a.a.f;
import io.realm.aa;
import io.realm.q;

/**
 * Application entry point; onCreate runs once per process before any activity, so the setup below
 * is in place for every screen.
 */
public class PillOrganizerApplication extends Application {

    private r tracker;
    @Override
    public void onCreate() {
        super.onCreate();

        f.a(this, new h());

        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));

        // Parse requires the local datastore to be enabled before Parse.initialize is called;
        // swapping these two calls breaks that order.
        Parse.enableLocalDatastore(this);
        Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");


        q.b(new aa(this)
                .a(1L)
                .a(new NoOpRealmMigration())
                .a());

    }

    /**
     * Built lazily on first call; synchronized so that concurrent first calls share one tracker.
     */
    public synchronized r getTracker() {
        if (tracker == null) {
            tracker = com.google.android.gms.analytics.h.a((Context) this).a(R.xml.global_tracker);
            tracker.c(true);
        }
        return tracker;
    }
}
