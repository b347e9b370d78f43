/*
 * End-to-end Robolectric tests of a reminder's lifecycle: the main screen with and without
 * reminders, then creating, rejecting, editing, abandoning and deleting one in CreatorActivity.
 * Each test works on the editor's tabs (0 for the name and alarm options, 1 for dosing, 2 for the
 * note) and saves. It then checks both the default Realm and the alarms recorded by Robolectric's
 * AlarmManager shadow. Alarms are tied to reminders through the dosing_id_broadcast_receiver extra
 * of their PendingIntent, which the save test and alarmedReminders read.
 */
package com.elvoto.pillorganizer.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elvoto.pillorganizer.AppTestCase;
import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.model.interfaces.DosingType;
import com.elvoto.pillorganizer.screens.AddPillFragment;
import com.elvoto.pillorganizer.screens.CardsListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import io.realm.Realm;

public class ReminderEditorTest extends AppTestCase {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Its shadow records the alarms the app sets, which the save, edit and delete tests inspect.
     */
    private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    /**
     * Builds MainMenuActivity through its startup lifecycle, so its main fragment reflects what is
     * stored at that moment.
     */
    private MainMenuActivity mainScreen() {
        return Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    }

    /**
     * All stored reminders from the default Realm, queried again on each call.
     */
    private static List<AlarmSettings> stored() {
        return Realm.getDefaultInstance().where(AlarmSettings.class).findAll();
    }

    @Test
    public void startShowsAddButtonThenACardPerReminder() {
        MainMenuActivity empty = mainScreen();
        // With nothing stored, the main fragment is AddPillFragment, and its button opens the
        // editor.
        assertTrue(empty.getSupportFragmentManager().findFragmentByTag("main_fragment") instanceof AddPillFragment);
        empty.findViewById(R.id.add_pill_button).performClick();
        assertEquals(CreatorActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());

        store(reminder(1, "Aspirin", DosingType.LONG_TERM, 8, 0));
        AlarmSettings off = store(reminder(2, "Iron", DosingType.SIMPLE, 9, 0));
        off.setEnabled(false);
        // A second main screen, built after storing, shows CardsListFragment instead.
        MainMenuActivity main = mainScreen();
        CardsListFragment cards = (CardsListFragment) main.getSupportFragmentManager().findFragmentByTag("main_fragment");
        ListView list = cards.getListView();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Aspirin", ((TextView) first.findViewById(R.id.pill_name_label)).getText().toString());
        // The enabled reminder's card has a dose progress view, and the disabled one shows the
        // disabled text.
        assertTrue(first.findViewById(R.id.dose_progress) != null);
        View second = list.getAdapter().getView(1, null, list);
        assertEquals(app.getString(R.string.disabled), ((TextView) second.findViewById(R.id.pill_info_label)).getText().toString());
    }

    @Test
    public void newReminderIsSavedWithItsAlarm() {
        // With reminder 4 already stored, the new reminder is expected to be saved as id 5.
        store(reminder(4, "Older", DosingType.LONG_TERM, 8, 0));
        CreatorActivity activity = editor(new Intent(app, CreatorActivity.class));
        // A new reminder's editor has three tabs, whereas editing an existing one shows four.
        assertEquals(3, activity.<android.support.v4.view.ViewPager>findViewById(R.id.pager).getAdapter().getCount());
        ((TextView) tab(activity, 0).findViewById(R.id.pill_name_edit_text)).setText("Aspirin");
        // Each option button reveals its choices: 3 minutes is saved in snoozeAfterMinutes and 15
        // in snoozeMinutes.
        tab(activity, 0).findViewById(R.id.alarm_duration_button).performClick();
        tab(activity, 0).findViewById(R.id.alarm_duration_3_min).performClick();
        tab(activity, 0).findViewById(R.id.snooze_duration_button).performClick();
        tab(activity, 0).findViewById(R.id.snooze_duration_15_min).performClick();
        pickType(activity, DosingType.LONG_TERM);
        ((TextView) tab(activity, 2).findViewById(R.id.note_edit_text)).setText("after food");

        save(activity);

        AlarmSettings saved = Realm.getDefaultInstance().where(AlarmSettings.class).equalTo("id", Integer.valueOf(5)).findFirst();
        assertEquals("Aspirin", saved.getLabel());
        assertEquals("after food", saved.getNote());
        assertEquals(Integer.valueOf(3), saved.getSnoozeAfterMinutes());
        assertEquals(Integer.valueOf(15), saved.getSnoozeMinutes());
        assertEquals("LONG_TERM", saved.getSchedule().getFrequency());
        assertEquals(1, saved.getSchedule().getTimes().size());
        // The next scheduled alarm carries id 5, so the save also scheduled the new reminder.
        assertEquals(5, shadowOf(shadowOf(alarmManager).getNextScheduledAlarm().operation).getSavedIntent()
                .getIntExtra("dosing_id_broadcast_receiver", 0));
        // Saving closes the editor and starts AdActivity next.
        assertTrue(activity.isFinishing());
        assertEquals(AdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reminderWithoutTypeOrNameIsNotSaved() {
        CreatorActivity activity = editor(new Intent(app, CreatorActivity.class));
        ((TextView) tab(activity, 0).findViewById(R.id.pill_name_edit_text)).setText("Aspirin");
        // The reminder is named but has no type, so the save shows the needs-type message.
        save(activity);
        assertEquals(app.getString(R.string.reminder_needs_type), ((TextView) ShadowAlertDialog.getLatestDialog()
                .findViewById(R.id.alert_dialog_message_view)).getText().toString());

        CreatorActivity unnamed = editor(new Intent(app, CreatorActivity.class));
        pickType(unnamed, DosingType.SIMPLE);
        TextView name = tab(unnamed, 0).findViewById(R.id.pill_name_edit_text);
        // The name is typed and then cleared. With a type now set, the save reports the missing
        // name instead.
        name.setText("Iron");
        name.setText("");
        save(unnamed);
        assertEquals(app.getString(R.string.reminder_needs_name), ((TextView) ShadowAlertDialog.getLatestDialog()
                .findViewById(R.id.alert_dialog_message_view)).getText().toString());
        // Neither failed save stored anything, and the editor stays open.
        assertTrue(stored().isEmpty());
        assertFalse(unnamed.isFinishing());
    }

    @Test
    public void switchedOffReminderIsSavedWithoutAlarm() {
        CreatorActivity activity = editor(new Intent(app, CreatorActivity.class));
        ((TextView) tab(activity, 0).findViewById(R.id.pill_name_edit_text)).setText("Iron");
        ((android.widget.CompoundButton) tab(activity, 0).findViewById(R.id.alarm_active_switch)).setChecked(false);
        // The alarm switch was turned off above, so the reminder is stored disabled and no alarm
        // is set for it.
        pickType(activity, DosingType.LONG_TERM);
        save(activity);

        assertFalse(stored().get(0).getEnabled());
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
    }

    @Test
    public void editShowsTheReminderAndSavesChanges() {
        // An INTERVAL reminder with a note, which is then reopened through dosing_id.
        AlarmSettings settings = reminder(3, "Aspirin", DosingType.INTERVAL, 8, 0);
        settings.setNote("after food");
        store(settings);
        CreatorActivity activity = editor(new Intent(app, CreatorActivity.class).putExtra("dosing_id", 3));

        // Editing shows a fourth tab that a new reminder's editor lacks.
        assertEquals(4, activity.<android.support.v4.view.ViewPager>findViewById(R.id.pager).getAdapter().getCount());
        TextView name = tab(activity, 0).findViewById(R.id.pill_name_edit_text);
        assertEquals("Aspirin", name.getText().toString());
        assertEquals(DosingType.INTERVAL, ((Spinner) tab(activity, 1).findViewById(R.id.pill_type_spinner)).getSelectedItem());
        assertEquals("after food", ((TextView) tab(activity, 2).findViewById(R.id.note_edit_text)).getText().toString());

        name.setText("Aspirin forte");
        save(activity);
        // Renaming updates the stored record in place, leaving one reminder and one alarm.
        assertEquals(1, stored().size());
        assertEquals("Aspirin forte", stored().get(0).getLabel());
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
    }

    @Test
    public void leavingWithUnsavedChangesAsksFirst() {
        store(reminder(3, "Aspirin", DosingType.LONG_TERM, 8, 0));
        // An editor with no changes finishes straight away on back.
        CreatorActivity unchanged = editor(new Intent(app, CreatorActivity.class).putExtra("dosing_id", 3));
        unchanged.onBackPressed();
        assertTrue(unchanged.isFinishing());

        CreatorActivity activity = editor(new Intent(app, CreatorActivity.class).putExtra("dosing_id", 3));
        ((TextView) tab(activity, 0).findViewById(R.id.pill_name_edit_text)).setText("Changed");
        // After a change, back first shows a dialog and the editor stays open. Confirming closes
        // it without saving, so the stored label is still the old one.
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals("Aspirin", stored().get(0).getLabel());
    }

    /**
     * Opens the editor for id, picks delete from the menu and confirms. It then checks that the
     * editor closed and the record is gone.
     */
    private void delete(int id) {
        CreatorActivity activity = editor(new Intent(app, CreatorActivity.class).putExtra("dosing_id", id));
        shadowOf(activity).clickMenuItem(R.id.delete_reminder);
        idle();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertNull(Realm.getDefaultInstance().where(AlarmSettings.class).equalTo("id", Integer.valueOf(id)).findFirst());
    }

    /**
     * Reminder ids of all pending alarms, sorted so that comparisons ignore scheduling order.
     */
    private int[] alarmedReminders() {
        List<org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        int[] ids = new int[alarms.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = shadowOf(alarms.get(i).operation).getSavedIntent().getIntExtra("dosing_id_broadcast_receiver", 0);
        }
        java.util.Arrays.sort(ids);
        return ids;
    }

    @Test
    public void deleteRemovesTheReminderAndOnlyItsAlarms() {
        // Saved into an empty store, this SIMPLE reminder with one added hour becomes id 1.
        CreatorActivity creator = editor(new Intent(app, CreatorActivity.class));
        ((TextView) tab(creator, 0).findViewById(R.id.pill_name_edit_text)).setText("Aspirin");
        pickType(creator, DosingType.SIMPLE);
        tab(creator, 1).findViewById(R.id.add_hour_button).performClick();
        save(creator);
        com.elvoto.pillorganizer.alarm.AlarmScheduler scheduler = new com.elvoto.pillorganizer.alarm.AlarmScheduler(app);
        // Two more reminders are stored and scheduled directly: reminder 7 daily at 23:59, and
        // reminder 8, an examination tomorrow at 07:30.
        scheduler.schedule(store(reminder(7, "Other", DosingType.LONG_TERM, 23, 59)));
        AlarmSettings exam = reminder(8, "Blood test", DosingType.MEDICAL_EXAMINATION, 7, 30);
        exam.getSchedule().setCreatedAt(System.currentTimeMillis() + 86400000L);
        scheduler.schedule(store(exam));
        // Reminder 1 has two hours, yet its id appears only once in the sorted list.
        assertArrayEquals(new int[]{1, 7, 8}, alarmedReminders());

        // Each delete cancels the deleted reminder's alarm and leaves the others pending.
        delete(1);
        assertArrayEquals(new int[]{7, 8}, alarmedReminders());
        delete(8);
        assertArrayEquals(new int[]{7}, alarmedReminders());
    }
}
