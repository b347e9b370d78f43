package com.elvoto.pillorganizer.screens;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.listeners.ReminderView;
import com.elvoto.pillorganizer.model.interfaces.DosingLabels;

import java.util.List;

/**
 * Lists the store's donation products; tapping one starts its purchase through the host.
 */
public class DonateFragment extends Fragment {

    ReminderView listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (ReminderView) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_donate, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ScheduleEditorHost adapter = new ScheduleEditorHost(this);
        ((ListView) view.findViewById(R.id.donate_list)).setAdapter(adapter);
        // the store is asked off the main thread
        new AsyncTask<Void, Void, List<DosingLabels>>() {
            @Override
            protected List<DosingLabels> doInBackground(Void... params) {
                return listener.getSettings().getDonationProducts();
            }

            @Override
            protected void onPostExecute(List<DosingLabels> products) {
                adapter.addAll(products);
            }
        }.execute();
    }
}
