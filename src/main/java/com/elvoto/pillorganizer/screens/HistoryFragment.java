/*
 * Shows a dosing's history as a grid and opens a per-day detail screen when a cell is tapped.
 * newInstance stores the dosing id in the arguments, onViewCreated builds a HistoryGridAdapter
 * from it, and onItemClick adds a HistoryOfDayFragment on top with a back stack entry. The
 * fragment listens to back stack changes from onAttach until onDetach. Returning from the day
 * screen, where records can be removed, therefore refreshes the grid.
 */
package com.elvoto.pillorganizer.screens;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.elvoto.pillorganizer.PillOrganizerApplication;
import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.adapters.HistoryGridAdapter;
import com.elvoto.pillorganizer.model.entities.DoseHistoryRecord;
import com.elvoto.pillorganizer.util.IntDefaults;

public class HistoryFragment extends Fragment implements FragmentManager.OnBackStackChangedListener, AdapterView.OnItemClickListener {

    /**
     * The id is kept in the arguments Bundle, so it is restored when the framework recreates the
     * fragment.
     */
    public static HistoryFragment newInstance(int dosingId) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putInt("dosing_id_arg", dosingId);
        fragment.setArguments(args);
        return fragment;
    }

    private HistoryGridAdapter adapter;
    private Tracker tracker;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration is paired with removal in onDetach, so a detached fragment receives no
        // further back stack callbacks.
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupGrid();
        // Assigned after the grid is set up; onItemClick needs it, but taps can only arrive after
        // onViewCreated returns.
        tracker = ((PillOrganizerApplication) getActivity().getApplication()).getTracker();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long l) {
        // Each cell holds one day's records, and only the first is read, for its dosing id and
        // timestamp. The day screen reduces that timestamp to the day's midnight.
        DoseHistoryRecord record = (DoseHistoryRecord) adapter.getDayItems(position).get(0);

        HistoryOfDayFragment historyOfDayFragment = HistoryOfDayFragment.newInstance(record.getDosingId(), record.getTimestamp());

        // add keeps this fragment and its grid under the day screen, and addToBackStack lets Back
        // pop it, which fires onBackStackChanged here.
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, historyOfDayFragment, "history_of_day")
                .addToBackStack(null)
                .commit();

        tracker.send(new HitBuilders.EventBuilder().setCategory("Flow action").setAction("Show history of the day").build());
    }

    private void setupGrid() {
        if (getView() != null) {
            // A missing argument yields NO_VALUE.
            int dosingId = getArguments().getInt("dosing_id_arg", IntDefaults.NO_VALUE);
            this.adapter = new HistoryGridAdapter(getActivity(), R.layout.history_grid_item, dosingId);
            GridView grid = (GridView) getView().findViewById(R.id.grid);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(this);
        }
    }

    @Override
    public void onBackStackChanged() {
        // An empty adapter is not refreshed on back stack changes.
        if (adapter != null && !adapter.isEmpty()) {
            adapter.notifyDataSetChanged();
        }
    }
}
