package com.elvoto.pillorganizer.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Spinner;

import com.elvoto.pillorganizer.PillOrganizerApplication;
import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.adapters.DurationAdapter;
import com.elvoto.pillorganizer.adapters.PillSpinnerAdapter;
import com.elvoto.pillorganizer.alarm.VisibilityHelper;
import com.elvoto.pillorganizer.db.RealmProvider;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.screens.AlertDialogFragment;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

/**
 * The widget's configure activity: which reminder it shows and how often it is refreshed.
 */
public class WidgetConfigurator extends AppCompatActivity {

    Tracker tracker;
    private RealmProvider database;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // backing out adds no widget
        setResult(RESULT_CANCELED);
        setContentView(R.layout.activity_widget_configurator);
        tracker = ((PillOrganizerApplication) getApplication()).getTracker();
        database = new RealmProvider();
        List pills = database.getRealm().where(AlarmSettings.class).findAll();
        if (pills.isEmpty()) {
            AlertDialogFragment dialog = AlertDialogFragment.newInstance(R.string.app_name, R.string.no_reminders_for_widget, false);
            dialog.setListener(new WidgetCancelListener(this));
            dialog.show(getSupportFragmentManager(), "no_reminders_dialog");
            return;
        }
        Spinner pillSpinner = (Spinner) findViewById(R.id.pill_spinner);
        pillSpinner.setAdapter(new PillSpinnerAdapter(this, R.layout.spinner_item_text_view, pills));
        final Spinner intervalSpinner = (Spinner) findViewById(R.id.interval_spinner);
        DurationAdapter intervals = new DurationAdapter(this, R.layout.spinner_item_text_view);
        intervalSpinner.setAdapter(intervals);
        intervalSpinner.setSelection(4);
        intervalSpinner.setOnItemSelectedListener(new WidgetIntervalSpinnerListener(this, intervals,
                new VisibilityHelper(), findViewById(R.id.interval_note), intervalSpinner));
        findViewById(R.id.save_button).setOnClickListener(new WidgetSaveListener(this, pillSpinner, intervals, intervalSpinner));
        findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        database.closeRealm();
    }
}
