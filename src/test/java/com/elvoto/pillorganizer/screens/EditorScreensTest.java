/*
 * Drives CreatorActivity under Robolectric through its history, help and theme tabs, then checks
 * the Theme and Language lookups behind them. The editor tests first lay down what the editor
 * reads when it starts: DoseHistoryRecord rows copied into the default Realm, a stored reminder,
 * or values in the pill_organizer_sp preferences. editorOf then opens the editor for dosing id 1.
 * Every click here is followed by idle() before the fragment it opened is looked up by tag.
 */
package com.elvoto.pillorganizer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elvoto.pillorganizer.AppTestCase;
import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.activity.AlarmActivity;
import com.elvoto.pillorganizer.activity.CreatorActivity;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.model.entities.DoseHistoryRecord;
import com.elvoto.pillorganizer.model.interfaces.DosingType;
import com.elvoto.pillorganizer.model.interfaces.Language;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Calendar;

import io.realm.Realm;

/**
 * History, help and theme, from the reminder editor.
 */
public class EditorScreensTest extends AppTestCase {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Writes a copy of the record into the default Realm and returns the unmanaged original, not
     * the managed copy. The hour argument becomes the timestamp, and callers pass epoch
     * milliseconds from dayAt.
     */
    private static DoseHistoryRecord dose(int id, int dosingId, long hour, int status) {
        DoseHistoryRecord record = new DoseHistoryRecord();
        record.setDoseId(id);
        record.setDosingId(dosingId);
        record.setTimestamp(hour);
        record.setStatus(status);
        Realm.getDefaultInstance().copyToRealm(record);
        return record;
    }

    /**
     * Keeps the current seconds and milliseconds, so dayAt(1, 0, 0) lies in yesterday's first
     * minute and dayAt(1, 23, 59) in its last minute; both stay in the same calendar day.
     */
    private static long dayAt(int daysAgo, int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DATE, -daysAgo);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        return time.getTimeInMillis();
    }

    /**
     * The reminder id travels in the dosing_id extra.
     */
    private CreatorActivity editorOf(int id) {
        return editor(new Intent(app, CreatorActivity.class).putExtra("dosing_id", id));
    }

    @Test
    public void historyGroupsDosesByDayAndRemovesThem() {
        store(reminder(1, "Aspirin", DosingType.LONG_TERM, 8, 0));
        // Dosing 1 gets doses at both ends of yesterday (ids 1 and 2), one at midnight today and
        // one three days back. Dose 5 belongs to dosing 2 and must not count, which leaves three
        // days.
        dose(1, 1, dayAt(1, 0, 0), 1);
        dose(2, 1, dayAt(1, 23, 59), -1);
        dose(3, 1, dayAt(0, 0, 0), 1);
        dose(4, 1, dayAt(3, 8, 0), 1);
        dose(5, 2, dayAt(1, 8, 0), 1);
        CreatorActivity activity = editorOf(1);

        GridView grid = tab(activity, 3).findViewById(R.id.grid);
        assertEquals(3, grid.getAdapter().getCount());
        // Position 0 must be yesterday, the only day that holds two of dosing 1's doses.
        grid.performItemClick(null, 0, 0);
        idle();
        Fragment day = activity.getSupportFragmentManager().findFragmentByTag("history_of_day");
        GridView doses = day.getView().findViewById(R.id.history_list);
        assertEquals(2, doses.getAdapter().getCount());
        assertEquals(1, doses.getAdapter().getItemViewType(1));

        // Row 1 is dose 2, the one stored with status -1: its snackbar reads pill_was_omitted and
        // its action deletes id 2.
        doses.performItemClick(null, 1, 0);
        idle();
        Snackbar.SnackbarLayout bar = (Snackbar.SnackbarLayout) findSnackbar(day.getView());
        assertTrue(((TextView) bar.findViewById(android.support.design.R.id.snackbar_text)).getText().toString()
                .startsWith(app.getString(R.string.pill_was_omitted)));
        bar.findViewById(android.support.design.R.id.snackbar_action).performClick();
        idle();
        assertNull(Realm.getDefaultInstance().where(DoseHistoryRecord.class).equalTo("id", Integer.valueOf(2)).findFirst());
        assertEquals(1, doses.getAdapter().getCount());

        doses.performItemClick(null, 0, 0);
        idle();
        findSnackbar(day.getView()).findViewById(android.support.design.R.id.snackbar_action).performClick();
        idle();
        // the day is empty: it closes and the grid has one day less
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("history_of_day"));
        assertEquals(2, grid.getAdapter().getCount());
    }

    /**
     * Walks up through the View parents of view and searches each level's whole subtree, returning
     * the first SnackbarLayout found, or null. Looking upward is needed because Snackbar adds its
     * layout to an ancestor container, not to the view it was made from.
     */
    private static View findSnackbar(View view) {
        for (View parent = view; parent != null; parent = parent.getParent() instanceof View ? (View) parent.getParent() : null) {
            View bar = find(parent);
            if (bar != null) {
                return bar;
            }
        }
        return null;
    }

    /**
     * Searches depth-first in child order, so the first SnackbarLayout met wins.
     */
    private static View find(View view) {
        if (view instanceof Snackbar.SnackbarLayout) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void helpShowsTheHelpFileOfTheSavedLanguage() throws Exception {
        store(reminder(1, "Aspirin", DosingType.INTERVAL, 8, 0));
        // Committed before the editor is built; the expected URL below uses this pl folder.
        app.getSharedPreferences("pill_organizer_sp", Context.MODE_PRIVATE).edit()
                .putString("pill_organizer_language", "pl").commit();
        CreatorActivity activity = editorOf(1);
        View dosing = tab(activity, 1);
        dosing.findViewById(R.id.avdanced_help_button).performClick();
        idle();
        HelpDialog dialog = (HelpDialog) activity.getSupportFragmentManager().findFragmentByTag("silence_hoursdialog_fragment");
        WebView web = dialog.getDialog().findViewById(R.id.help_content_webview);
        assertEquals("file:///android_asset/help/pl/silence_hours.html", shadowOf(web).getLastLoadedUrl());

        // Each Language needs both help pages, the one named by help_button's tag and
        // silence_hours. open throws IOException on a missing asset and read gives -1 on an empty
        // file, and either one fails the test.
        for (Language language : Language.values()) {
            for (String tag : new String[]{(String) dosing.findViewById(R.id.help_button).getTag(), "silence_hours"}) {
                InputStream help = app.getAssets().open("help/" + language.getCode() + "/" + tag + ".html");
                assertTrue(help.read() > 0);
                help.close();
            }
        }
    }

    @Test
    public void themePickedWithProIsUsedByTheAlarm() {
        app.getSharedPreferences("pill_organizer_sp", Context.MODE_PRIVATE).edit()
                .putBoolean("pill_organizer_remove_ads", true).commit();
        store(reminder(1, "Aspirin", DosingType.LONG_TERM, 8, 0));
        CreatorActivity activity = editorOf(1);
        View alarmTab = tab(activity, 0);
        alarmTab.findViewById(R.id.theme_button).performClick();
        idle();
        ThemePickerFragment picker = (ThemePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("picker_fragment");
        ViewPager pager = picker.getView().findViewById(R.id.theme_pager);
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(1);
        idle();
        assertTrue(((ToggleButton) picker.getView().findViewById(R.id.flat_theme_indicator)).isChecked());
        picker.getView().findViewById(R.id.save_theme_button).performClick();
        idle();
        assertEquals(app.getString(R.string.flat_theme),
                ((TextView) alarmTab.findViewById(R.id.theme_name_label)).getText().toString());
        save(activity);

        // The alarm screen takes the id under dosing_id_param, not under the editor's dosing_id
        // key.
        AlarmActivity alarm = Robolectric.buildActivity(AlarmActivity.class,
                new Intent(app, AlarmActivity.class).putExtra("dosing_id_param", 1)).setup().get();
        // The background must be a ColorDrawable for this cast to work; its color is compared with
        // one fixed ARGB value.
        int background = ((ColorDrawable) alarm.findViewById(R.id.alarm_view).getBackground()).getColor();
        assertEquals(0xffe0f2f1, background);
    }

    @Test
    public void themeIdsMapToPagesAndUnknownIdsToDefault() {
        // In these tests the flat theme is id 2 but pager page 1, so theme ids and page positions
        // are different numbers.
        assertEquals(com.elvoto.pillorganizer.util.Theme.FLAT, com.elvoto.pillorganizer.util.Theme.fromId(2));
        assertEquals(com.elvoto.pillorganizer.util.Theme.DEFAULT, com.elvoto.pillorganizer.util.Theme.fromId(0));
        // An unmatched code such as xx gives EN's index, so an unknown saved code selects English.
        assertEquals(Language.EN, Language.values()[Language.indexOfCode("xx")]);
        assertEquals(Language.DE, Language.values()[Language.indexOfCode("de")]);
    }
}
