/*
 * Timer task for the card list. Once the fragment has an adapter, it posts the refresh to the UI
 * thread, where views must be changed.
 */
package com.elvoto.pillorganizer.screens;

import java.util.TimerTask;

class CardsRefreshTask extends TimerTask {
    final CardsListFragment fragment;

    CardsRefreshTask(CardsListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getListAdapter() != null) {
            fragment.getActivity().runOnUiThread(new CardsRefreshRunnable(this));
        }
    }
}
