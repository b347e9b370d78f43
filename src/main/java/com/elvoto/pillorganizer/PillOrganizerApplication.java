/*
 * Application subclass whose onCreate starts crash reporting, the mobile ads SDK and the Parse
 * client with its local datastore, then sets the default Realm configuration. It also hands out a
 * single Google Analytics tracker, created on first request.
 */
package com.elvoto.pillorganizer;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.elvoto.pillorganizer.db.NoOpRealmMigration;
import com.parse.Parse;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

public class PillOrganizerApplication extends Application {

    private Tracker tracker;
    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));

        // The local datastore is enabled before initialize, which is the order the Parse SDK
        // requires.
        Parse.enableLocalDatastore(this);
        Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");


        // Later Realm.getDefaultInstance() calls use this configuration, at schema version 1.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(this)
                .schemaVersion(1L)
                .migration(new NoOpRealmMigration())
                .build());

    }

    /**
     * Synchronized so that concurrent first calls build only one tracker; later calls return the
     * cached tracker with advertising-id collection already on.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
            tracker.enableAdvertisingIdCollection(true);
        }
        return tracker;
    }
}
