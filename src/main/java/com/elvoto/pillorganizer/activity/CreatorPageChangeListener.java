/*
 * Reports a screen view to analytics each time the creator's pager selects a page, mapping indexes
 * 0 to 3 to the alarm, schedule, note and history screen names. Scroll progress and scroll state
 * changes are ignored.
 */
package com.elvoto.pillorganizer.activity;

import android.support.v4.view.ViewPager;

import com.google.android.gms.analytics.HitBuilders;

class CreatorPageChangeListener implements ViewPager.OnPageChangeListener {
    final CreatorActivity activity;

    CreatorPageChangeListener(CreatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The screen name is set on the tracker before the hit is sent so the hit carries it;
        // indexes above 3 send nothing.
        switch (position) {
            case 0:
                activity.tracker.setScreenName("Alarm creator");
                activity.tracker.send(new HitBuilders.ScreenViewBuilder().build());
                break;
            case 1:
                activity.tracker.setScreenName("Schedule creator");
                activity.tracker.send(new HitBuilders.ScreenViewBuilder().build());
                break;
            case 2:
                activity.tracker.setScreenName("Note editor");
                activity.tracker.send(new HitBuilders.ScreenViewBuilder().build());
                break;
            case 3:
                activity.tracker.setScreenName("History");
                activity.tracker.send(new HitBuilders.ScreenViewBuilder().build());
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
