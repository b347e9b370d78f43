/*
 * Builds the form for creating or editing one reminder and sends each change straight back to the
 * host activity. onAttach casts the activity to ReminderSettingsView. onViewCreated then reads its
 * current AlarmSettings, where null means a new reminder, logs a screen view and a create or edit
 * event, and runs the setup methods. Each setup method fills its controls from alarm when it is
 * present and wires listeners. Later picks arrive through onSnoozeAfterPicked,
 * onSnoozeDurationPicked, onActivityResult and onThemeSelected, which update the shown label and
 * call the matching setter on listener. The alarm field must be set before any setup method runs,
 * because all of them read it.
 */
package com.elvoto.pillorganizer.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.elvoto.pillorganizer.PillOrganizerApplication;
import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.adapters.StringListAdapter;
import com.elvoto.pillorganizer.alarm.EditionUtils;
import com.elvoto.pillorganizer.listeners.ReminderSettingsView;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.util.IntDefaults;
import com.elvoto.pillorganizer.util.Theme;

public class AlarmCreatorFragment extends Fragment implements ThemeChangeListener {
    /**
     * Host activity, taken in onAttach; it supplies the initial settings and receives every pick.
     */
    ReminderSettingsView listener;

    /**
     * Assigned in setupSoundPicker and reused by updateSoundLabel after a ringtone result.
     */
    private TextView soundNameLabel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host activity itself must implement ReminderSettingsView; a parent fragment is
            // never consulted.
            this.listener = (ReminderSettingsView) getActivity();
        } catch (ClassCastException e) {
            new RuntimeException("No listener attached to fragment", e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_creator_alarm, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A null result selects the create flow: the create event is logged below, and every setup
        // method leaves its controls at their layout defaults.
        alarm = this.listener.getReminderSettings();
        // Assumes the Application object is a PillOrganizerApplication; the tracker is kept in a
        // field for later events.
        tracker = ((PillOrganizerApplication) getActivity().getApplication()).getTracker();
        tracker.setScreenName("Alarm creator");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        if (alarm == null) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("Flow action").setAction("Create alarm").build());
        } else {
            tracker.send(new HitBuilders.EventBuilder().setCategory("Flow action").setAction("Edit alarm").build());
        }

        setupPillNameField(view);
        setupThemeSection(view);
        setupAlarmSwitches(view);
        setupSoundPicker(view);
        setupDurationButtons(view);
        // Runs last and caches the two snooze labels that onSnoozeAfterPicked and
        // onSnoozeDurationPicked write to.
        updateSnoozeLabels();
    }

    private void updateSnoozeLabels() {
        // These lookups go through getView(), so this method only works once the fragment's view
        // exists.
        snoozeAfterLabel = (TextView) getView().findViewById(R.id.snooze_after_minutes_label);
        snoozeDurationLabel = (TextView) getView().findViewById(R.id.snooze_duration_label);

        if (alarm != null) {
            // Shows the stored count followed by the R.string.min text; for example, a stored 5
            // shows as 5 and that unit.
            snoozeAfterLabel.setText(String.format("%s %s", String.valueOf(alarm.getSnoozeAfterMinutes()), getString(R.string.min)));
            snoozeDurationLabel.setText(String.format("%s %s", String.valueOf(alarm.getSnoozeMinutes()), getString(R.string.min)));
        }
    }

    private void setupThemeSection(View view) {
        SwitchCompat snoozeDuringCall = (SwitchCompat) view.findViewById(R.id.call_snooze_switch);
        SwitchCompat increasingVolume = (SwitchCompat) view.findViewById(R.id.increasing_volume_switch);
        View theme = view.findViewById(R.id.theme_button);

        // Only an ad state of 1 enables these three controls. Any other value disables both
        // switches, marks the rows with the pro image and sends their clicks to one
        // OpenProAdvertListener.
        if (1 == EditionUtils.getAdState(getContext())) {

            snoozeDuringCall.setOnCheckedChangeListener(new ReminderCheckListener(this));
            increasingVolume.setOnCheckedChangeListener(new DaysToggleListener(this));
            theme.setOnClickListener(new OpenPickerListener(this));
        } else {
            snoozeDuringCall.setEnabled(false);
            increasingVolume.setEnabled(false);

            // A single listener instance serves the two row buttons and the theme button.
            OpenProAdvertListener listener = new OpenProAdvertListener(this);
            view.findViewById(R.id.increasing_volume_button).setOnClickListener(listener);
            view.findViewById(R.id.snooze_during_call_button).setOnClickListener(listener);
            theme.setOnClickListener(listener);

            ImageView themeImageView = (ImageView) view.findViewById(R.id.theme_image_view);

            ImageView increasingVolumeImageView = (ImageView) view.findViewById(R.id.increasing_volume_image_view);
            ImageView snoozeDuringCallImageView = (ImageView) view.findViewById(R.id.snooze_during_call_image_view);

            themeImageView.setImageResource(R.drawable.pro);
            increasingVolumeImageView.setImageResource(R.drawable.pro);
            snoozeDuringCallImageView.setImageResource(R.drawable.pro);
        }

        // Saved values are applied in both branches, so a disabled switch still shows the stored
        // state. In the enabled branch the listeners are already attached, so a change from the
        // default reaches them.
        if (alarm != null) {
            snoozeDuringCall.setChecked(alarm.getSnoozeDuringCall());
            increasingVolume.setChecked(alarm.getIncreasingVolume());

            ((TextView) view.findViewById(R.id.theme_name_label)).setText(Theme.fromId(alarm.getThemeId()).getNameRes());
        }
    }

    private void setupAlarmSwitches(View view) {
        SwitchCompat alarmActive = (SwitchCompat) view.findViewById(R.id.alarm_active_switch);
        SwitchCompat vibrationActive = (SwitchCompat) view.findViewById(R.id.vibration_switch);

        // Listeners are attached before setChecked below, so restoring a saved value that differs
        // from the layout default invokes them once.
        alarmActive.setOnCheckedChangeListener(new VibrateToggleListener(this));
        vibrationActive.setOnCheckedChangeListener(new SoundToggleListener(this));

        if (alarm != null) {
            alarmActive.setChecked(alarm.getEnabled());
            vibrationActive.setChecked(alarm.getVibrate());
        }
    }

    private void setupSoundPicker(View view) {
        soundNameLabel = (TextView) view.findViewById(R.id.sound_name_label);

        View soundBtn = view.findViewById(R.id.sound_button);
        soundBtn.setOnClickListener(new RingtonePickerListener(this));

        if (alarm != null) {
            // The stored URI replaces the sentinel default, and updateSoundLabel then resolves it
            // to a ringtone title.
            soundUri = alarm.getSound();
            updateSoundLabel();
        }
    }

    /**
     * The text "alarm_without_sound" marks that no sound has been chosen; updateSoundLabel and
     * onActivityResult both compare against or assign this exact value.
     */
    String soundUri = "alarm_without_sound";

    private void setupDurationButtons(View view) {
        // Each switcher is handed both to its toggle button and to all five of its option
        // listeners.
        ViewSwitcher snoozeAfterSwitcher = (ViewSwitcher) view.findViewById(R.id.snooze_after_time_view_switcher);
        ViewSwitcher snoozeDurationSwitcher = (ViewSwitcher) view.findViewById(R.id.snooze_duration_view_switcher);

        View snoozeAfterBtn = view.findViewById(R.id.alarm_duration_button);
        View snoozeDurationBtn = view.findViewById(R.id.snooze_duration_button);

        snoozeAfterBtn.setOnClickListener(new NextViewClickListener(this, snoozeAfterSwitcher));
        snoozeDurationBtn.setOnClickListener(new NextViewClickListenerAlt(this, snoozeDurationSwitcher));

        View alarm_duration_1_min = view.findViewById(R.id.alarm_duration_1_min);
        View alarm_duration_2_min = view.findViewById(R.id.alarm_duration_2_min);
        View alarm_duration_3_min = view.findViewById(R.id.alarm_duration_3_min);
        View alarm_duration_5_min = view.findViewById(R.id.alarm_duration_5_min);
        View alarm_duration_10_min = view.findViewById(R.id.alarm_duration_10_min);

        // Each of the five option views under snoozeAfterSwitcher gets its own listener class, and
        // all of them share that switcher.
        alarm_duration_1_min.setOnClickListener(new StepOneListener(this, snoozeAfterSwitcher));
        alarm_duration_2_min.setOnClickListener(new StepTwoListener(this, snoozeAfterSwitcher));
        alarm_duration_3_min.setOnClickListener(new StepThreeListener(this, snoozeAfterSwitcher));
        alarm_duration_5_min.setOnClickListener(new StepFiveListener(this, snoozeAfterSwitcher));
        alarm_duration_10_min.setOnClickListener(new StepTenListener(this, snoozeAfterSwitcher));

        View snooze_duration_1_min = view.findViewById(R.id.snooze_duration_1_min);
        View snooze_duration_5_min = view.findViewById(R.id.snooze_duration_5_min);
        View snooze_duration_10_min = view.findViewById(R.id.snooze_duration_10_min);
        View snooze_duration_15_min = view.findViewById(R.id.snooze_duration_15_min);
        View snooze_duration_30_min = view.findViewById(R.id.snooze_duration_30_min);

        // The snooze duration options follow the same pattern with snoozeDurationSwitcher.
        snooze_duration_1_min.setOnClickListener(new MinuteStepOneListener(this, snoozeDurationSwitcher));
        snooze_duration_5_min.setOnClickListener(new MinuteStepFiveListener(this, snoozeDurationSwitcher));
        snooze_duration_10_min.setOnClickListener(new MinuteStepTenListener(this, snoozeDurationSwitcher));
        snooze_duration_15_min.setOnClickListener(new MinuteStepFifteenListener(this, snoozeDurationSwitcher));
        snooze_duration_30_min.setOnClickListener(new MinuteStepThirtyListener(this, snoozeDurationSwitcher));
    }

    /**
     * Read once in onViewCreated; null while creating a new reminder.
     */
    AlarmSettings alarm;
    private TextView snoozeAfterLabel;
    private TextView snoozeDurationLabel;
    Tracker tracker;

    /**
     * Does nothing once the view is gone, so a late callback neither touches the label nor reaches
     * listener.
     */
    public void onSnoozeAfterPicked(int min) {
        if (getView() != null) {
            snoozeAfterLabel.setText(String.format("%s %s", String.valueOf(min), getString(R.string.min)));
            listener.setSnoozeAfterMinutes(min);
        }
    }

    /**
     * Uses the same view guard as onSnoozeAfterPicked; the label is updated before the minutes go
     * to listener.setSnoozeMinutes.
     */
    public void onSnoozeDurationPicked(int min) {
        if (getView() != null) {
            snoozeDurationLabel.setText(String.format("%s %s", String.valueOf(min), getString(R.string.min)));
            listener.setSnoozeMinutes(min);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result whose request code equals IntDefaults.DEFAULT_COUNT is handled;
        // any other result leaves soundUri unchanged.
        if (IntDefaults.DEFAULT_COUNT.equals(requestCode) && resultCode == Activity.RESULT_OK) {
            // A null picked URI becomes the sentinel, so the label then shows R.string.undefined.
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

            if (uri != null) {
                soundUri = uri.toString();
            } else {
                soundUri = "alarm_without_sound";
            }

            // The host receives the sentinel text rather than null when no sound was picked.
            listener.setSoundUri(soundUri);

            updateSoundLabel();
        }
    }

    private void updateSoundLabel() {
        // There are three outcomes: the sentinel shows R.string.undefined, a URI that
        // RingtoneManager resolves shows its title, and a URI it returns null for shows
        // R.string.silence.
        if (!soundUri.equals("alarm_without_sound")) {
            Uri uri = Uri.parse(soundUri);
            Ringtone ringtone = RingtoneManager.getRingtone(getActivity(), uri);
            String name = ringtone != null ? ringtone.getTitle(getActivity()) : getString(R.string.silence);

            soundNameLabel.setText(name);
        } else {
            soundNameLabel.setText(getString(R.string.undefined));
        }
    }

    private void setupPillNameField(View view) {
        AutoCompleteTextView pillNameField = (AutoCompleteTextView) view.findViewById(R.id.pill_name_edit_text);

        pillNameField.setAdapter(new StringListAdapter(getContext(), -1));

        if (alarm != null) {
            pillNameField.setText(alarm.getLabel());
        }

        // These listeners are added after the stored label has been filled in, so restoring an
        // existing reminder does not reach PillNameTextWatcher.
        pillNameField.setOnEditorActionListener(new EnterKeyListener(this));
        pillNameField.addTextChangedListener(new PillNameTextWatcher(this));
    }

    @Override
    public void onThemeSelected(int id) {
        // The id is forwarded even when the view is gone; only the label update needs the view.
        listener.setThemeId(id);

        if (getView() != null) {
            ((TextView) getView().findViewById(R.id.theme_name_label)).setText(Theme.fromId(id).getNameRes());
        }
    }
}
