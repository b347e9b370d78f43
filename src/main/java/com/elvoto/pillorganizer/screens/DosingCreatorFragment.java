/*
 * Edits a dosing schedule: a spinner picks the dosing type, labelled rows open picker dialogs, and
 * a list holds dosing hours. The schedule comes from the host activity in onViewCreated. If there
 * is none, the first real type selection creates one and reports it through SelectionListener.
 * Each row has a small click listener class that reads the package-visible schedule, hoursAdapter,
 * tracker and pause labels, and opens a dialog given this fragment's tag. Results come back
 * through the listener methods here, which update both the label and the schedule. onDestroyView
 * clears the schedule, adapters and form holder.
 */
package com.elvoto.pillorganizer.screens;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.elvoto.pillorganizer.PillOrganizerApplication;
import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.adapters.HourEntryList;
import com.elvoto.pillorganizer.adapters.TypeSpinnerAdapter;
import com.elvoto.pillorganizer.listeners.DateSelectionListener;
import com.elvoto.pillorganizer.listeners.ReminderSettingsView;
import com.elvoto.pillorganizer.listeners.SelectionListener;
import com.elvoto.pillorganizer.listeners.TimeSetListener;
import com.elvoto.pillorganizer.model.entities.DosingSchedule;
import com.elvoto.pillorganizer.model.entities.DosingTimeRecord;
import com.elvoto.pillorganizer.model.interfaces.DosingType;
import com.elvoto.pillorganizer.util.DateTimeUtils;
import com.elvoto.pillorganizer.view.ItemEventListener;
import com.elvoto.pillorganizer.view.LabeledTextLayout;
import com.elvoto.pillorganizer.view.LinearListLayout;
import com.elvoto.pillorganizer.view.dosing.DosingFormHolder;

/**
 * Each listener interface receives a dialog or list result. The int arguments named which or
 * requestCode pick the field to update and match the codes the click listeners pass.
 */
public class DosingCreatorFragment extends Fragment implements AdapterView.OnItemSelectedListener, DoseAmountListener, DurationListener,
        OnTimeAndDaySetListener, OnTimeSetListener, TimeSetListener, DateSelectionListener, ItemEventListener {

    private TypeSpinnerAdapter pillTypeAdapter;
    /**
     * The host activity, whose reminder settings supply the schedule in onViewCreated.
     */
    private ReminderSettingsView hostListener;

    /**
     * Shared with the click listener classes, which read and write it directly. It is null when
     * the host has no schedule, until prepareSchedule creates one on the first real type choice.
     */
    DosingSchedule schedule;
    private DosingFormHolder formHolder;
    /**
     * Built once per view in prepareSchedule from the schedule's times. AddHourClickListener and
     * onItemSelected change it and copy its hours back into the schedule.
     */
    HourEntryList hoursAdapter;

    private LabeledTextLayout startDateLabel;
    private LabeledTextLayout endDateLabel;
    private LabeledTextLayout daysAmountLabel;
    private LabeledTextLayout daysBreakLabel;
    private LabeledTextLayout intervalLabel;
    private LabeledTextLayout timesADayLabel;
    /**
     * Package-visible so SilenceCheckedListener can toggle their visibility. Both are assigned in
     * bindSilenceHours.
     */
    LabeledTextLayout pauseFromLabel;
    LabeledTextLayout pauseToLabel;
    Tracker tracker;

    @Override
    public void onAttach( Context context )
    {
        super.onAttach( context );
        try
        {
            // The activity must implement ReminderSettingsView, because onViewCreated reads the
            // schedule through it.
            hostListener = ( ReminderSettingsView ) getActivity();
        }
        catch ( ClassCastException e )
        {
            new RuntimeException( "No listener attached to fragment", e );
        }
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        return inflater.inflate( R.layout.fragment_dosing_creator, container, false );
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        tracker = ( ( PillOrganizerApplication ) getActivity().getApplication() ).getTracker();
        // Read before binding so the spinner can preselect the stored type and later callbacks act
        // on this schedule.
        schedule = hostListener.getReminderSettings().getSchedule();
        if ( getView() != null )
        {
            // refreshLabels, reached from onItemSelected, writes to the labels that bindLabels
            // assigns, so both binds must run before a selection is handled.
            bindPillTypeSpinner( getView() );
            bindLabels( getView() );
        }
    }

    private void bindLabels( View view )
    {
        startDateLabel = ( LabeledTextLayout ) view.findViewById( R.id.start_date_label );
        endDateLabel = ( LabeledTextLayout ) view.findViewById( R.id.end_date_label );
        daysAmountLabel = ( LabeledTextLayout ) view.findViewById( R.id.days_amount_label );
        daysBreakLabel = ( LabeledTextLayout ) view.findViewById( R.id.days_break_label );
        intervalLabel = ( LabeledTextLayout ) view.findViewById( R.id.interval_label );
        timesADayLabel = ( LabeledTextLayout ) view.findViewById( R.id.times_a_day_label );
        // Each listener reads the schedule when clicked, not now, so later changes to the schedule
        // field are seen.
        startDateLabel.setOnClickListener( new StartDateClickListener( this ) );
        endDateLabel.setOnClickListener( new EndDateClickListener( this ) );
        daysAmountLabel.setOnClickListener( new DaysAmountClickListener( this ) );
        daysBreakLabel.setOnClickListener( new DaysBreakClickListener( this ) );
        intervalLabel.setOnClickListener( new IntervalClickListener( this ) );
        timesADayLabel.setOnClickListener( new TimesADayClickListener( this ) );
    }

    private void bindPillTypeSpinner( final View rootView )
    {
        Spinner pillTypeSpinner = ( Spinner ) rootView.findViewById( R.id.pill_type_spinner );
        pillTypeAdapter = new TypeSpinnerAdapter( getActivity() );
        pillTypeSpinner.setAdapter( pillTypeAdapter );
        pillTypeSpinner.setOnItemSelectedListener( this );
        // One listener serves both help buttons. Each button's tag names the help page shown.
        View.OnClickListener helpClickListener = new HelpClickListener(this);
        rootView.findViewById( R.id.help_button ).setOnClickListener( helpClickListener );
        rootView.findViewById( R.id.avdanced_help_button ).setOnClickListener( helpClickListener );
        if ( schedule != null )
        {
            // A stored frequency that maps to a real type is selected by its index in the spinner.
            DosingType dosingType = DosingType.fromName(schedule.getFrequency());
            if ( !DosingType.NONE.equals(dosingType) )
            {
                int indexOfType = DosingType.indexOfType(dosingType);
                pillTypeSpinner.setSelection(indexOfType);
            }
        }

    }

    private void bindSilenceHours()
    {
        // Called from refreshLabels after each type selection, so switches and pause labels are
        // rebound every time.
        View view = getView();
        if ( view != null )
        {
            final SwitchCompat silenceHoursSwitch = ( SwitchCompat ) view.findViewById( R.id.silnce_hours_switch );
            final SwitchCompat excludeSilenceSwitch = ( SwitchCompat ) view.findViewById( R.id.exclude_silence_hours_switch );
            pauseFromLabel = ( LabeledTextLayout ) view.findViewById( R.id.pause_from_label );
            pauseToLabel = ( LabeledTextLayout ) view.findViewById( R.id.pause_to_label );
            // Listeners are attached before setChecked, so restoring a state that differs from the
            // layout's runs them and updates visibility.
            silenceHoursSwitch.setOnCheckedChangeListener( new SilenceCheckedListener( this, view ) );
            excludeSilenceSwitch.setOnCheckedChangeListener( new ExcludeSilenceCheckedListener( this ) );
            pauseFromLabel.setOnClickListener( new SilenceStartClickListener( this ) );
            pauseToLabel.setOnClickListener( new SilenceEndClickListener( this ) );
            if ( schedule != null )
            {
                silenceHoursSwitch.setChecked( schedule.getSilenceEnabled() );
                // Request code 0 is the evening (pause-from) time and 1 the morning (pause-to)
                // time, matching the onTimeSet(long, int) cases.
                onTimeSet( schedule.getEveningTime().longValue(), 0 );
                onTimeSet( schedule.getMorningTime().longValue(), 1 );
                excludeSilenceSwitch.setChecked( schedule.getExcludeSilenceHours() );
                pauseFromLabel.setValue( DateTimeUtils.formatTime( getContext(), schedule.getEveningTime() ).toString() );
                pauseToLabel.setValue( DateTimeUtils.formatTime( getContext(), schedule.getMorningTime() ).toString() );
            }
        }
    }

    public void showHelp( View view )
    {
        // The view's tag is the help page name. The same name also forms the dialog's fragment
        // tag, so "dosing" gives "dosingdialog_fragment".
        String assetFileName = view.getTag().toString();
        HelpDialog helpDialog = HelpDialog.newInstance( assetFileName );
        helpDialog.show( getFragmentManager(), assetFileName + "dialog_fragment" );
        tracker.send( new HitBuilders.EventBuilder().setCategory( "Edit action" ).setAction( "Show help dialog" ).build() );
    }

    @Override
    public void onItemSelected( AdapterView< ? > parent, View view, int position, long id )
    {
        // While NONE is still present the adapter has one entry per DosingType value, which is how
        // the first branch tells the placeholder is there.
        DosingType dosingType = pillTypeAdapter.getTypeAt( position );
        // the NONE placeholder is dropped once a real type has been picked
        if ( pillTypeAdapter.getCount() == DosingType.values().length && position != 0 )
        {
            pillTypeAdapter.remove( DosingType.NONE );
            Spinner spinnerView = ( Spinner ) getView().findViewById( R.id.pill_type_spinner );
            // Removing NONE shifts every item down one place. Picking position 3 puts that type at
            // index 2, so the selection moves to 2 and the resulting selection event takes the
            // else branch.
            if ( !spinnerView.getSelectedItem().equals( dosingType ) )
            {
                spinnerView.setSelection( position - 1 );
            }
        }
        else if ( !dosingType.equals( DosingType.NONE ) )
        {
            // prepareSchedule must run first, because it creates the schedule, hours adapter and
            // form holder used below.
            prepareSchedule( position );
            schedule.setFrequency( dosingType.toString() );
            formHolder.updateVisibility( dosingType );
            if ( !dosingType.usesTimes() )
            {
                // Types that don't use times keep only the first hour. With three hours, indices 2
                // and then 1 are removed.
                while ( hoursAdapter.getHourCount() > 1 )
                {
                    hoursAdapter.removeHour( hoursAdapter.getHourCount() - 1 );
                }
                // Hour rows show days of the week only for types that use times. The trimmed list
                // is copied back to the schedule.
                hoursAdapter.setShowDaysOfWeek( false );
                schedule.setTimes( hoursAdapter.getHours() );
            }
            else
            {
                hoursAdapter.setShowDaysOfWeek( true );
            }
            if ( getView() != null )
            {
                // The add hour button is hidden for types without times, so the list stays at one
                // entry.
                getView().findViewById( R.id.add_hour_button ).setVisibility( dosingType.usesTimes() ? View.VISIBLE : View.GONE );
            }
            tracker.send( new HitBuilders.EventBuilder().setCategory( "Edit action" ).setAction( "Select scheme" ).setLabel( dosingType.toString() ).build() );
        }
    }

    private void prepareSchedule( final int position )
    {
        if ( schedule == null )
        {
            // A new schedule is reported to the activity, which must implement SelectionListener
            // or an exception is thrown.
            schedule = new DosingSchedule( pillTypeAdapter.getTypeAt( position ), true );
            try{
                ( ( SelectionListener ) getActivity() ).onSelected( schedule );
            }
            catch ( ClassCastException e ) {
                throw new RuntimeException( "No activity with proper listener implementation", e );
            }
        }
        // The adapter, item click listener and add hour button are set up once per view.
        // onDestroyView nulls the adapter, so a new view gets them again.
        if ( hoursAdapter == null )
        {
            LinearListLayout hoursLayout = ( LinearListLayout ) getView().findViewById( R.id.dosing_hour_list_view );
            hoursAdapter = new HourEntryList( getActivity(), schedule.getTimes() );
            hoursLayout.setAdapter( hoursAdapter );
            hoursLayout.setOnItemClickListener( this );
            getView().findViewById( R.id.add_hour_button ).setOnClickListener( new AddHourClickListener( this ) );
        }
        // Labels are refreshed on every real type selection, not only on first setup.
        refreshLabels();
        if ( formHolder == null )
        {
            formHolder = new DosingFormHolder( ( ViewGroup ) getView() );
        }
    }

    private void refreshLabels()
    {
        // Needs bindLabels to have run and schedule to be non-null; prepareSchedule ensures the
        // latter.
        startDateLabel.setValue( DateTimeUtils.formatDate( getContext(), schedule.getCreatedAt() ).toString() );
        endDateLabel.setValue( DateTimeUtils.formatDate( getContext(), schedule.getEndDate() ).toString() );
        daysAmountLabel.setValue( String.valueOf( schedule.getCycleDays() ) );
        daysBreakLabel.setValue( String.valueOf( schedule.getBreakDays() ) );
        timesADayLabel.setValue( String.valueOf( schedule.getTimesADay() ) );
        intervalLabel.setValue( DateTimeUtils.formatDuration( schedule.getIntervalMillis(), 0 ) );
        bindSilenceHours();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clearing view-bound state makes the next onViewCreated and type selection rebuild it
        // against the new views and the host's current schedule.
        schedule = null;
        hoursAdapter = null;
        formHolder = null;
        pillTypeAdapter = null;
    }

    @Override
    public void onNothingSelected( AdapterView< ? > parent )
    {
    }

    @Override
    public void onItemClicked( int position )
    {
        tracker.send( new HitBuilders.EventBuilder().setCategory( "Edit action" ).setAction( "Edit dosing hour" ).build() );
        // The dialog gets the row's current hour, whether to show weekdays, and the position to
        // return with its result.
        TimeAndDayPickerDialogFragment timeFragment = TimeAndDayPickerDialogFragment.newInstance( position, hoursAdapter.getHour( position ),
                hoursAdapter.isShowDaysOfWeek(), getTag() );
        timeFragment.show( getFragmentManager(), "time_dialog_fragment" );
    }

    @Override
    public void onItemRemoved( int position )
    {
        // Only logs an analytics event.
        tracker.send( new HitBuilders.EventBuilder().setCategory( "Edit action" ).setAction( "Remove dosing hour" ).build() );
    }

    @Override
    public void onTimeSet( int requestCode, DosingTimeRecord newDosingTime )
    {
        // requestCode is the list position sent from onItemClicked. The new time replaces the
        // entry at that index.
        hoursAdapter.insertHour( requestCode, newDosingTime );
    }

    @Override
    public void onDateSelected( Long value, int which )
    {
        // which 0 comes from StartDateClickListener and updates createdAt; 1 comes from
        // EndDateClickListener and updates the end date. Other values are ignored.
        switch ( which )
        {
            case 0:
                startDateLabel.setValue( DateTimeUtils.formatDate( getContext(), value ).toString() );
                schedule.setCreatedAt(value);
                break;
            case 1:
                endDateLabel.setValue( DateTimeUtils.formatDate( getContext(), value ).toString() );
                schedule.setEndDate(value);
                break;
        }
    }

    @Override
    public void onTimeSet( Integer value, Integer which )
    {
        // which 0 is from DaysAmountClickListener (cycle days) and 1 from DaysBreakClickListener
        // (break days). Other values are ignored.
        switch ( which )
        {
            case 0:
                daysAmountLabel.setValue( String.valueOf( value ) );
                schedule.setCycleDays(value);
                break;
            case 1:
                daysBreakLabel.setValue( String.valueOf( value ) );
                schedule.setBreakDays(value);
                break;
        }
    }

    @Override
    public void onDurationSelected( Long duration )
    {
        // The interval is shown formatted and stored in milliseconds as received.
        intervalLabel.setValue( DateTimeUtils.formatDuration( duration, 0 ) );
        schedule.setIntervalMillis( duration );
    }

    @Override
    public void onAmountSet( int amount )
    {
        // The picker range of 1 to 24 in DoseAmountDialog bounds the amount.
        timesADayLabel.setValue( String.valueOf( amount ) );
        schedule.setTimesADay(amount);
    }

    @Override
    public void onTimeSet( long ms, int requestCode )
    {
        // requestCode 0 comes from SilenceStartClickListener and bindSilenceHours, and 1 from
        // SilenceEndClickListener and bindSilenceHours. Other codes are ignored.
        switch ( requestCode )
        {
            case 0:
                pauseFromLabel.setValue( DateTimeUtils.formatTime( getContext(), ms ).toString() );
                schedule.setEveningTime(ms);
                break;
            case 1:
                pauseToLabel.setValue( DateTimeUtils.formatTime( getContext(), ms ).toString() );
                schedule.setMorningTime(ms);
                break;
        }
    }
}
