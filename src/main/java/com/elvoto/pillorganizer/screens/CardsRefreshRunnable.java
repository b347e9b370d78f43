/*
 * UI-thread step of the card refresh. It invalidates the fragment's PillListAdapter so the list
 * rebuilds its rows.
 */
package com.elvoto.pillorganizer.screens;

import com.elvoto.pillorganizer.adapters.PillListAdapter;

class CardsRefreshRunnable implements Runnable {
    final CardsRefreshTask task;

    CardsRefreshRunnable(CardsRefreshTask task){
        this.task = task;
    }

    @Override
    public void run() {
        ((PillListAdapter) task.fragment.getListAdapter()).notifyDataSetInvalidated();
    }
}
