/*
 * Base for the Robolectric tests: after each test it resets Parse and deletes every stored
 * reminder, schedule, dose time and history record. Its static helpers build and store reminders,
 * open the reminder editor, and drive its tabs, type spinner, save item and dialogs. Every helper
 * that triggers UI work idles the main looper afterwards, so its effects are visible when the
 * helper returns.
 */
package com.elvoto.pillorganizer;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Spinner;

import com.elvoto.pillorganizer.activity.CreatorActivity;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.model.entities.DoseHistoryRecord;
import com.elvoto.pillorganizer.model.entities.DosingSchedule;
import com.elvoto.pillorganizer.model.entities.DosingTimeRecord;
import com.elvoto.pillorganizer.model.interfaces.DosingType;
import com.parse.ParseReset;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;

import io.realm.RealmObject;
import io.realm.Realm;

/**
 * Base of the tests: every test runs in a fresh app process, so the in-memory store and Parse are
 * emptied after each one. Also builds the reminders the tests store and drives the editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LayoutSelectionSpinnerShadow.class)
public abstract class AppTestCase {

    @After
    public void resetProcess() {
        ParseReset.reset();
        Realm realm = Realm.getDefaultInstance();
        // The query results are copied into an ArrayList before deleting, because Realm results
        // are live and would shrink while the loop runs.
        for (Class<? extends RealmObject> type : new Class[]{AlarmSettings.class, DosingSchedule.class,
                DosingTimeRecord.class, DoseHistoryRecord.class}) {
            for (RealmObject object : new ArrayList<>(realm.where(type).findAll())) {
                object.removeFromRealm();
            }
        }
    }

    protected static void idle() {
        // Runs every task queued on the main looper so that posted work finishes before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static CreatorActivity editor(Intent intent) {
        // setup() takes the activity through create, start and resume, and visible() attaches its
        // window so its views are laid out.
        CreatorActivity activity = Robolectric.buildActivity(CreatorActivity.class, intent).setup().visible().get();
        idle();
        return activity;
    }

    protected static View tab(CreatorActivity activity, int position) {
        // Finds a pager page by the tag that FragmentPagerAdapter gives it, built from the pager's
        // id and the page position.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        return fragment.getView();
    }

    protected static void pickType(CreatorActivity activity, DosingType type) {
        Spinner spinner = tab(activity, 1).findViewById(R.id.pill_type_spinner);
        // Selects the type by its index in DosingType's order; under LayoutSelectionSpinnerShadow
        // the listener hears of it only after layout, which idle() lets happen.
        spinner.setSelection(DosingType.indexOfType(type));
        idle();
    }

    protected static void save(CreatorActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.save_reminder);
        idle();
    }

    protected static void clickDialogButton(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /** A reminder with one dose time at hour:minute every day, started a day ago. */
    protected static AlarmSettings reminder(int id, String label, DosingType type, int hour, int minute) {
        DosingSchedule schedule = new DosingSchedule(type, true);
        schedule.setScheduleId(id);
        // 86400000 ms is one day, so the schedule starts 24 hours back and ends ten days ahead.
        schedule.setCreatedAt(System.currentTimeMillis() - 86400000L);
        schedule.setEndDate(System.currentTimeMillis() + 10 * 86400000L);
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        // Zeroing seconds and milliseconds makes the dose time exactly hour:minute today; for
        // example, 8 and 0 give 08:00:00.000.
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        schedule.getTimes().first().setTimeMillis(time.getTimeInMillis());
        AlarmSettings settings = new AlarmSettings();
        settings.setReminderId(id);
        settings.setLabel(label);
        settings.setSchedule(schedule);
        return settings;
    }

    /** Stores the reminder with its schedule and times, as the editor saves it. */
    protected static AlarmSettings store(AlarmSettings settings) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // copyToRealm stores a managed copy of settings together with the objects it links to; the
        // method still returns the unmanaged original, not that copy.
        realm.copyToRealm(settings);
        realm.commitTransaction();
        return settings;
    }
}
