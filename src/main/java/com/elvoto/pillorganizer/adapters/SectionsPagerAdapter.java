/*
 * Pager adapter for the reminder editor tabs: alarm, dosing, note and, for a reminder that already
 * has an id, history. The page count is fixed at construction. getItem and getPageTitle switch on
 * the same positions, so each title lines up with its fragment. The note and history pages get the
 * reminder's note and id when they are created.
 */
package com.elvoto.pillorganizer.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.screens.AlarmCreatorFragment;
import com.elvoto.pillorganizer.screens.DosingCreatorFragment;
import com.elvoto.pillorganizer.screens.HistoryFragment;
import com.elvoto.pillorganizer.screens.NoteFragment;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private AlarmSettings pills;
    private final int pageCount;

    public SectionsPagerAdapter(Context context, FragmentManager fm, AlarmSettings pills) {
        super(fm);
        this.context = context;
        this.pills = pills;
        // A null or -1 reminder id gives 3 pages, leaving out history at position 3; any other id
        // gives 4.
        this.pageCount = pills.getReminderId() != null && pills.getReminderId() != -1 ? 4 : 3;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position. So
        // the note and id passed in are those of the reminder at that moment.
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new AlarmCreatorFragment();
                break;
            case 1:
                fragment = new DosingCreatorFragment();
                break;
            case 2:
                fragment = NoteFragment.newInstance(pills.getNote());
                break;
            case 3:
                fragment = HistoryFragment.newInstance(pills.getReminderId());
                break;
            default:
                // Positions outside 0 to 3 yield null.
                fragment = null;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String tabTitle;
        switch (position) {
            case 0:
                tabTitle = context.getString(R.string.alarm);
                break;
            case 1:
                tabTitle = context.getString(R.string.pill_dosing);
                break;
            case 2:
                tabTitle = context.getString(R.string.note);
                break;
            case 3:
                tabTitle = context.getString(R.string.pill_history);
                break;
            default:
                tabTitle = "";
                break;
        }
        return tabTitle;
    }
}
