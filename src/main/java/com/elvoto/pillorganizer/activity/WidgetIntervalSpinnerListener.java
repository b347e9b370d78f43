/*
 * Reacts to the widget refresh-interval spinner: it looks up the minutes for the chosen row, shows
 * the restore option only for intervals under 15 minutes, and logs the choice.
 */
package com.elvoto.pillorganizer.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.google.android.gms.analytics.HitBuilders;
import com.elvoto.pillorganizer.adapters.DurationAdapter;
import com.elvoto.pillorganizer.alarm.VisibilityHelper;

class WidgetIntervalSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
    final WidgetConfigurator configurator;
    final DurationAdapter intervals;
    final VisibilityHelper restoreToggle;
    final View restoreView;
    final Spinner intervalSpinner;

    WidgetIntervalSpinnerListener(WidgetConfigurator configurator, DurationAdapter intervals, VisibilityHelper restoreToggle, View restoreView, Spinner intervalSpinner) {
        this.configurator = configurator;
        this.intervals = intervals;
        this.restoreToggle = restoreToggle;
        this.restoreView = restoreView;
        this.intervalSpinner = intervalSpinner;
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int i, long l)
    {
        int interval = intervals.getDuration(i);

        // E.g. 10 minutes shows the restore view, while 15 or more hides it.
        if (interval < 15) restoreToggle.show(restoreView);
        else restoreToggle.hide(restoreView);

        // The label is the interval with a minutes suffix, such as "30 minutes".
        configurator.tracker.send(new HitBuilders.EventBuilder().setCategory("Widget").setAction("Restore after update").setLabel(String.valueOf(interval) + " minutes").build());
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) { intervalSpinner.setSelection(4); }
}
