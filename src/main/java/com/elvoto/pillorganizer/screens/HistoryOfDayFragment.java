/*
 * Shows every dose record of one dosing on one calendar day and reveals the screen with an
 * animation. newInstance stores a dosing id and a timestamp. onCreateView turns the timestamp into
 * a midnight-to-midnight window, queries Realm and binds the results to a HistoryOfDayAdapter with
 * a HistoryItemClickListener. The Realm instance opened in onAttach and closed in onDetach is
 * shared with HistoryRemoveClickListener, which deletes through it. onViewCreated hides the
 * container and posts a RevealRunnable to show it.
 */
package com.elvoto.pillorganizer.screens;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.elvoto.pillorganizer.PillOrganizerApplication;
import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.model.entities.DoseHistoryRecord;
import com.elvoto.pillorganizer.util.DateTimeUtils;

import java.util.Calendar;
import java.util.List;

import io.realm.Realm;

public class HistoryOfDayFragment extends Fragment {

    Realm realm;

    public static HistoryOfDayFragment newInstance(int dosingId, long hour) {
        HistoryOfDayFragment fragment = new HistoryOfDayFragment();
        Bundle args = new Bundle();
        args.putInt("related_dosing_id", dosingId);
        args.putLong("related_hour", hour);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Opened before onCreateView runs its query; this getDefaultInstance call is paired with
        // the close in onDetach.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        realm.close();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_of_day, container, false);

        final Tracker tracker = ((PillOrganizerApplication) getActivity().getApplication()).getTracker();

        if (getArguments() != null) {
            int dosingId = getArguments().getInt("related_dosing_id");
            long hour = getArguments().getLong("related_hour");

            Calendar calendar = Calendar.getInstance();
            // The fields set below truncate the time to local midnight; for example, 14:35 on a
            // day becomes 00:00 that same day.
            calendar.setTimeInMillis(hour);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            final long firstMilli = calendar.getTimeInMillis();
            // The window is [midnight, midnight + 86,400,000 ms). lessThan excludes the upper
            // bound, so a record at the next midnight falls outside this day.
            final long lastMilli = calendar.getTimeInMillis() + 24L * 60 * 60 * 1000;

            GridView historyList = (GridView) view.findViewById(R.id.history_list);

            // An id of 0 or less leaves the grid with no adapter or click listener; getInt returns
            // 0 when the argument is missing.
            if (dosingId > 0) {
                List<DoseHistoryRecord> records = realm
                        .where(DoseHistoryRecord.class)
                        .equalTo("dosingId", Integer.valueOf(dosingId))
                        .greaterThanOrEqualTo("hour", firstMilli)
                        .lessThan("hour", lastMilli)
                        .findAll();
                // The query result list is handed straight to the adapter, which is what
                // HistoryRemoveClickListener later refreshes.
                HistoryOfDayAdapter adapter = new HistoryOfDayAdapter(this, records);
                historyList.setAdapter(adapter);

                // The day label is left empty when the day has no records.
                if (!records.isEmpty()) {
                    ((TextView) view.findViewById(R.id.day_label)).setText(
                            DateTimeUtils.formatDate(getContext(), records.get(0).getTimestamp()).toString());
                }


                historyList.setOnItemClickListener(new HistoryItemClickListener(this, adapter, tracker));
            }


        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        delayReveal();
    }

    private void delayReveal() {
        // Safe to call getView() here, because the method is only called from onViewCreated.
        final View container = getView().findViewById(R.id.container);
        final View contentLayout = getView().findViewById(R.id.content_layout);

        // The container stays invisible until RevealRunnable makes it visible.
        container.setVisibility(View.INVISIBLE);

        // RevealRunnable reads the container's bounds, which stay zero until layout has run, so
        // the reveal is posted with a 100 ms delay rather than run inline.
        new Handler().postDelayed(new RevealRunnable(this, container, contentLayout), 100);
    }
}
