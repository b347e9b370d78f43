package com.elvoto.pillorganizer.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;

import com.elvoto.pillorganizer.PillOrganizerApplication;
import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.db.LegacyDatabaseMigrator;
import com.elvoto.pillorganizer.db.RealmProvider;
import com.elvoto.pillorganizer.listeners.ItemsSource;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.screens.AddPillFragment;
import com.elvoto.pillorganizer.screens.CardsListFragment;
import com.elvoto.pillorganizer.screens.DonateFragment;
import com.elvoto.pillorganizer.screens.LanguageFragment;
import com.elvoto.pillorganizer.screens.ProUpgradeFragment;
import com.elvoto.pillorganizer.util.MaxLimits;
import com.elvoto.pillorganizer.util.VisibilityHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.analytics.Tracker;

import java.util.List;
import java.util.Locale;

/**
 * The launcher: a drawer (alarms, PRO, donate, settings) over the reminder cards, or over the add
 * button while no reminder is stored, and an ad below them in the free edition.
 */
public class MainMenuActivity extends BillingActivity implements ItemsSource {

    Tracker tracker;
    final Handler handler = new Handler();
    DrawerLayout drawerLayout;
    ProUpgradeFragment settingsFragment;
    DonateFragment donateFragment;
    LanguageFragment helpFragment;
    private RealmProvider database;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new LegacyDatabaseMigrator(this).migrateIfNeeded();
        database = new RealmProvider();
        tracker = ((PillOrganizerApplication) getApplication()).getTracker();
        applyLanguage();

        setContentView(R.layout.activity_main_menu);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.open_drawer, R.string.close_drawer);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        ((NavigationView) findViewById(R.id.navigation_view))
                .setNavigationItemSelectedListener(new MainMenuNavigationListener(this));

        showMainFragment();
        setupAds();
        // the store may answer slowly, so it is asked off the main thread
        new Thread(new MainMenuHideViewTask(this, findViewById(R.id.adView))).start();
        countStartForRating();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        database.closeRealm();
    }

    private void applyLanguage() {
        String language = getSharedPreferences("pill_organizer_sp", MODE_PRIVATE)
                .getString("pill_organizer_language", null);
        if (language != null) {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Configuration configuration = getResources().getConfiguration();
            configuration.locale = locale;
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }
    }

    /**
     * Counts the starts up to MaxLimits.maxRepeats and asks for a rating on that start; once
     * rated the counter stands past the limit and nothing is asked again.
     */
    private void countStartForRating() {
        SharedPreferences sp = getSharedPreferences("pill_organizer_sp", MODE_PRIVATE);
        int starts = sp.getInt("pill_orgianizer_rate_app_param", 0);
        if (starts < MaxLimits.maxRepeats) {
            sp.edit().putInt("pill_orgianizer_rate_app_param", starts + 1).apply();
            if (starts + 1 == MaxLimits.maxRepeats) {
                startActivity(new Intent(this, RateAppActivity.class));
            }
        }
    }

    @Override
    public List getItems() {
        return database.getRealm().where(AlarmSettings.class).findAll();
    }

    void showMainFragment() {
        Fragment fragment = getItems().isEmpty() ? new AddPillFragment() : new CardsListFragment();
        replaceFragment(fragment, "main_fragment");
    }

    void replaceFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_content, fragment, tag)
                .commit();
    }

    void setupAds() {
        NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());
        new VisibilityHelper(this, adView).hideIfRestricted();
    }

    @Override
    protected void onAdsRemoved() {
        handler.post(new MainMenuRefreshRunnable(this));
    }
}
