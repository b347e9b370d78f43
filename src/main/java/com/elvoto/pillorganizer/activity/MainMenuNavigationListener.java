/*
 * Drawer item handler for the main menu: each selection closes the drawer and checks the item,
 * then the alarms item shows the main fragment while the pro, donate and settings items swap in a
 * fragment under a fixed tag. Those fragments are created on first use and cached in the
 * activity's fields, so later selections reuse the same instances.
 */
package com.elvoto.pillorganizer.activity;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import com.google.android.gms.analytics.HitBuilders;
import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.screens.DonateFragment;
import com.elvoto.pillorganizer.screens.LanguageFragment;
import com.elvoto.pillorganizer.screens.ProUpgradeFragment;

class MainMenuNavigationListener implements NavigationView.OnNavigationItemSelectedListener {
    final MainMenuActivity activity;

    MainMenuNavigationListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem)
    {
        boolean result = true;
        activity.drawerLayout.closeDrawers();
        menuItem.setChecked(true);
        switch (menuItem.getItemId()) {
            case R.id.alarms:
                activity.showMainFragment();
                break;
            case R.id.go_pro:
                activity.tracker.send(new HitBuilders.EventBuilder().setCategory("Flow action").setAction("Open PRO advert from drawer").build());
                // The pro upgrade screen is cached in settingsFragment, while the settings item
                // below caches a language screen in helpFragment.
                if (activity.settingsFragment == null) activity.settingsFragment = new ProUpgradeFragment();
                activity.replaceFragment(activity.settingsFragment, "pro_advertisement_fragment");
                break;
            case R.id.donate:
                if (activity.donateFragment == null) activity.donateFragment = new DonateFragment();
                activity.replaceFragment(activity.donateFragment, "donate_fragment");
                break;
            case R.id.settings:
                if (activity.helpFragment == null) activity.helpFragment = new LanguageFragment();
                activity.replaceFragment(activity.helpFragment, "settings_fragment");
                break;
            default:
                // False tells the NavigationView the item was not handled, though the drawer was
                // already closed and the item checked.
                result = false;
        }
        return result;
    }
}
