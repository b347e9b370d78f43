package com.elvoto.pillorganizer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.elvoto.pillorganizer.PillOrganizerApplication;
import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.adapters.SectionsPagerAdapter;
import com.elvoto.pillorganizer.alarm.AlarmScheduler;
import com.elvoto.pillorganizer.alarm.EditionUtils;
import com.elvoto.pillorganizer.db.RealmProvider;
import com.elvoto.pillorganizer.listeners.ReminderSettingsView;
import com.elvoto.pillorganizer.listeners.SelectionListener;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.model.entities.DosingSchedule;
import com.elvoto.pillorganizer.model.entities.DosingTimeRecord;
import com.elvoto.pillorganizer.model.interfaces.DosingType;
import com.elvoto.pillorganizer.screens.AlertDialogFragment;
import com.elvoto.pillorganizer.screens.ConfirmListener;
import com.elvoto.pillorganizer.util.IntDefaults;
import com.elvoto.pillorganizer.util.ReminderValidator;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;

/**
 * The reminder editor: tabs for the alarm, the dosing, the note and, once saved, the history. The
 * tabs edit a copy of the stored reminder, which replaces it on save.
 */
public class CreatorActivity extends BillingActivity implements ReminderSettingsView, SelectionListener {

    Tracker tracker;
    AlarmSettings alarm;
    RealmProvider databaseHelper;
    private String savedState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = ((PillOrganizerApplication) getApplication()).getTracker();
        databaseHelper = new RealmProvider();
        Integer dosingId = getIntent().getIntExtra("dosing_id", IntDefaults.NO_VALUE);
        AlarmSettings stored = databaseHelper.getRealm().where(AlarmSettings.class).equalTo("id", dosingId).findFirst();
        if (stored != null) {
            alarm = new AlarmSettings(stored);
            alarm.setSchedule(new DosingSchedule(stored.getSchedule()));
        } else {
            alarm = new AlarmSettings();
        }
        savedState = describe(alarm);

        setContentView(R.layout.activity_creator);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(new SectionsPagerAdapter(this, getSupportFragmentManager(), alarm));
        pager.addOnPageChangeListener(new CreatorPageChangeListener(this));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.creator, menu);
        menu.findItem(R.id.delete_reminder).setVisible(alarm.getReminderId() != null);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save_reminder:
                save();
                return true;
            case R.id.delete_reminder:
                confirm(R.string.delete_reminder, R.string.delete_reminder_question, new CreatorDeleteAction(this));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else if (!savedState.equals(describe(alarm))) {
            confirm(R.string.unsaved_changes, R.string.unsaved_changes_question, new CreatorDismissAction(this));
        } else {
            dismissChanges();
        }
    }

    private void confirm(int title, int message, ConfirmListener listener) {
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(title, message, listener != null);
        dialog.setListener(listener);
        dialog.show(getSupportFragmentManager(), "creator_alert_dialog");
    }

    /**
     * Stores the reminder under its id, or the highest stored id + 1 when it is new, and sets its
     * alarm anew when it is enabled. A reminder without a type or a name is not stored; a dialog
     * says why.
     */
    private void save() {
        if (!ReminderValidator.isValid(alarm)) {
            boolean typed = alarm.getSchedule() != null
                    && !DosingType.NONE.equals(DosingType.fromName(alarm.getSchedule().getFrequency()));
            confirm(R.string.cannot_save, typed ? R.string.reminder_needs_name : R.string.reminder_needs_type, null);
            return;
        }
        AlarmScheduler scheduler = new AlarmScheduler(this);
        Realm realm = databaseHelper.getRealm();
        realm.beginTransaction();
        if (alarm.getReminderId() == null) {
            Number highest = realm.where(AlarmSettings.class).max("id");
            alarm.setReminderId(highest != null ? highest.intValue() + 1 : 1);
        } else {
            AlarmSettings stored = realm.where(AlarmSettings.class).equalTo("id", alarm.getReminderId()).findFirst();
            scheduler.cancelDosing(stored.getReminderId(), DosingType.fromName(stored.getSchedule().getFrequency()));
            stored.getSchedule().removeFromRealm();
            stored.removeFromRealm();
        }
        realm.copyToRealm(alarm);
        realm.commitTransaction();
        if (alarm.getEnabled()) {
            scheduler.schedule(alarm);
        }
        scheduler.clearAll();
        tracker.send(new HitBuilders.EventBuilder().setCategory("Edit action").setAction("Save alarm").build());
        savedState = describe(alarm);
        finish();
    }

    void dismissChanges() {
        finish();
    }

    /**
     * Leaving the editor returns to the main screen, through the ad screen in the free edition.
     */
    @Override
    public void finish() {
        super.finish();
        boolean adFree = EditionUtils.getAdState(this) != 0;
        startActivity(new Intent(this, adFree ? MainMenuActivity.class : AdActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        databaseHelper.closeRealm();
    }

    /**
     * Once PRO is bought the alarm tab is built again, with its PRO rows working.
     */
    @Override
    protected void onAdsRemoved() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStack();
        Fragment alarmTab = fragmentManager.findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        if (alarmTab != null) {
            fragmentManager.beginTransaction().detach(alarmTab).attach(alarmTab).commit();
        }
    }

    /**
     * Every value the editor can change, to tell whether anything was changed since loading.
     */
    private static String describe(AlarmSettings settings) {
        StringBuilder state = new StringBuilder();
        state.append(settings.getLabel()).append(settings.getSound()).append(settings.getNote())
                .append(settings.getEnabled()).append(settings.getVibrate()).append(settings.getIncreasingVolume())
                .append(settings.getSnoozeDuringCall()).append(settings.getSnoozeMinutes()).append(settings.getSnoozeAfterMinutes())
                .append(settings.getThemeId());
        DosingSchedule schedule = settings.getSchedule();
        if (schedule != null) {
            state.append(schedule.getFrequency()).append(schedule.getCreatedAt()).append(schedule.getEndDate())
                    .append(schedule.getCycleDays()).append(schedule.getBreakDays()).append(schedule.getIntervalMillis())
                    .append(schedule.getSilenceEnabled()).append(schedule.getTimesADay()).append(schedule.getEveningTime())
                    .append(schedule.getMorningTime()).append(schedule.getExcludeSilenceHours());
            for (DosingTimeRecord time : schedule.getTimes()) {
                state.append(time.getTimeMillis()).append('/').append(time.getDayMask());
            }
        }
        return state.toString();
    }

    @Override
    public void onSelected(DosingSchedule medication) {
        alarm.setSchedule(medication);
    }

    @Override
    public AlarmSettings getReminderSettings() {
        return alarm;
    }

    @Override
    public void setLabel(String label) {
        alarm.setLabel(label);
    }

    @Override
    public void setNote(String note) {
        alarm.setNote(note);
    }

    @Override
    public void setSoundUri(String soundUri) {
        alarm.setSound(soundUri);
    }

    @Override
    public void setSnoozeMinutes(int snoozeMinutes) {
        alarm.setSnoozeMinutes(snoozeMinutes);
    }

    /** The minutes after which an unanswered alarm snoozes. */
    @Override
    public void setSnoozeAfterMinutes(int snoozeAfterMinutes) {
        alarm.setSnoozeAfterMinutes(snoozeAfterMinutes);
    }

    @Override
    public void setEnabled(boolean enabled) {
        alarm.setEnabled(enabled);
    }

    @Override
    public void setVibrate(boolean vibrate) {
        alarm.setVibrate(vibrate);
    }

    /** The theme is kept in the volume column. */
    @Override
    public void setThemeId(int themeId) {
        alarm.setThemeId(themeId);
    }

    @Override
    public void setSnoozeDuringCall(boolean snoozeDuringCall) {
        alarm.setSnoozeDuringCall(snoozeDuringCall);
    }

    @Override
    public void setIncreasingVolume(boolean increasingVolume) {
        alarm.setIncreasingVolume(increasingVolume);
    }
}
