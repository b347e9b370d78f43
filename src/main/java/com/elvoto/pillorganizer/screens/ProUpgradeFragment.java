/*
 * Upgrade screen that offers the pro purchase and shows a native ad. When its view is created it
 * starts ProStatusTask to fetch the product, sets up the analytics tracker and sends a screen
 * view. It then loads an ad request that marks the emulator as a test device. The hosting activity
 * is kept as the ReminderView listener that the task and the buy button use. Detaching cancels the
 * task if it is still running.
 */
package com.elvoto.pillorganizer.screens;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.elvoto.pillorganizer.PillOrganizerApplication;
import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.listeners.ReminderView;

public class ProUpgradeFragment extends Fragment {
    /**
     * Set in onAttach, before onViewCreated starts the task that reads it.
     */
    ReminderView listener;
    private ProStatusTask billingTask;
    /**
     * Assigned in onViewCreated; ProStatusTask and BuyButtonClickListener send their events
     * through it.
     */
    Tracker tracker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pro_upgrade_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh task is made each time the view is created, because an AsyncTask can be executed
        // only once.
        billingTask = new ProStatusTask(this);
        billingTask.execute();

        PillOrganizerApplication application = (PillOrganizerApplication) getActivity()
                .getApplication();
        tracker = application.getTracker();
        tracker.setScreenName("PRO upgrade");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());


        NativeExpressAdView adView = (NativeExpressAdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest
                .DEVICE_ID_EMULATOR).build();
        adView.loadAd(adRequest);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only a running task is cancelled; one that has already finished needs nothing.
        if (billingTask != null && billingTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            billingTask.cancel(true);
        };
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (ReminderView) getActivity();
        }
        catch (ClassCastException e) {
            Log.e("Pill Organizer Logger", "Attached activity must implement BillingDeliverer", e);
        }
    }
}
