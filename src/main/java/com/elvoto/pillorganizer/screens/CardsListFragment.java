/*
 * List fragment that shows the cards supplied by the hosting activity through ItemsSource. It
 * sends item clicks and add-button clicks to the creator screen, and reports a screen view to
 * analytics. On attach it starts a timer that invalidates the adapter on the UI thread every 60
 * seconds, so the cards redraw; detaching cancels that timer. The listener is set in onAttach,
 * before onViewCreated reads its items.
 */
package com.elvoto.pillorganizer.screens;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.elvoto.pillorganizer.PillOrganizerApplication;
import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.adapters.PillListAdapter;
import com.elvoto.pillorganizer.listeners.ItemsSource;

import java.util.Timer;
import java.util.TimerTask;

public class CardsListFragment extends ListFragment {

    /**
     * Hosting activity, set in onAttach and read by onViewCreated for the initial item list.
     */
    private ItemsSource listener;
    /**
     * A new Timer is made on each attach and cancelled on each detach.
     */
    private Timer refreshTimer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            listener = (ItemsSource) getActivity();
        } catch (ClassCastException e) {
            Log.e("Pill Organizer Logger", "Activity must implement MainMenuDataListener");
        }

        refreshTimer = new Timer();
        TimerTask recreateCardsTask = new CardsRefreshTask(this);
        // Zero delay runs the first tick at once, and the period is one minute. CardsRefreshTask
        // does nothing while no adapter is set, so ticks before onViewCreated have no effect.
        refreshTimer.scheduleAtFixedRate(recreateCardsTask, 0, 60000);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // cancel stops future runs; purge then drops the cancelled task from the timer's queue.
        refreshTimer.cancel();
        refreshTimer.purge();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.cards_list_view, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PillListAdapter adapter = new PillListAdapter(getActivity(), -1, listener.getItems());
        setListAdapter(adapter);

        //Analytics
        PillOrganizerApplication application = (PillOrganizerApplication) getActivity()
                .getApplication();
        Tracker t = application.getTracker();
        t.setScreenName("Main");
        t.send(new HitBuilders.ScreenViewBuilder().build());


        getListView().setOnItemClickListener(new CardItemClickListener(this, adapter));
        // A null divider removes the separator lines between cards.
        getListView().setDivider(null);

        View addButton = getView().findViewById(R.id.floating_button);
        addButton.setOnClickListener(new AddCardClickListener(this));
    }


}
