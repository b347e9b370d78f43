/*
 * List adapter for reminders (AlarmSettings) that pairs each one with a DoseSchedule chosen by its
 * dosing frequency. Each row shows the name, the next-dose text and a countdown. The schedule
 * helpers are built once in the constructor at the same indexes as pills, so the two lists must
 * change together. Active reminders get a circular progress bar and a remaining-time label;
 * expired or disabled ones get only a status text. getItemViewType picks the layout, and the view
 * type count of two lets recycling keep the layouts apart.
 */
package com.elvoto.pillorganizer.adapters;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.info.DoseSchedule;
import com.elvoto.pillorganizer.info.DailyPillInfo;
import com.elvoto.pillorganizer.info.IntervalPillInfo;
import com.elvoto.pillorganizer.info.LastDayPillInfo;
import com.elvoto.pillorganizer.info.PillInfo;
import com.elvoto.pillorganizer.info.SingleDoseInfo;
import com.elvoto.pillorganizer.info.TimedPillInfo;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.model.interfaces.DosingType;
import com.elvoto.pillorganizer.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class PillListAdapter extends ArrayAdapter {

    private final Context context;
    /**
     * The same list is passed to super, and its positions index both this list and items.
     */
    private final List<AlarmSettings> pills;
    /**
     * Holds one DoseSchedule per pill at the same index, built from pills at construction; later
     * changes to pills do not reach it.
     */
    private final List<DoseSchedule> items;

    @Override
    public Object getItem(int position) {
        return getPillAt(position);
    }

    @Override
    public int getPosition(Object item) {
        return indexOfPill((AlarmSettings)item);
    }

    public PillListAdapter(Context context, int resource, List<AlarmSettings> pills) {
        super(context, resource, pills);
        this.context = context;
        this.pills = pills;
        this.items = new ArrayList<>();
        for(AlarmSettings pill : pills) {
            // A reminder with no schedule is treated as SIMPLE.
            String type = pill.getSchedule() != null ? pill.getSchedule().getFrequency() : DosingType.SIMPLE.toString();
            PillInfo pillInfo = null;
            // Every case stores a PillInfo or a subclass as a DoseSchedule, which the List type
            // requires. A type matching no case still adds null, so the indexes stay aligned.
            switch (DosingType.fromName(type)) {
                case SIMPLE:
                    pillInfo = new LastDayPillInfo(context, pill);
                    break;
                case REGULAR:
                    pillInfo = new IntervalPillInfo(context, pill);
                    break;
                case INTERVAL:
                    pillInfo = new TimedPillInfo(context, pill);
                    break;
                case LONG_TERM:
                    pillInfo = new PillInfo(context, pill);
                    break;
                case CONTRACEPTIVE:
                    pillInfo = new DailyPillInfo(context, pill);
                    break;
                case MEDICAL_EXAMINATION:
                    pillInfo = new SingleDoseInfo(context, pill);
                    break;
            }
            items.add(pillInfo);
        }
    }

    @Override
    public int getCount() {
        return pills.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            // The layout is chosen only when inflating; a recycled convertView already has the
            // right type, because the framework recycles views per view type.
            int viewResId = getItemViewType(position) == 0
                    ? R.layout.pill_list_holo_item
                    : R.layout.pill_list_holo_item_disabled;
            convertView = LayoutInflater.from(context).inflate(viewResId, null);
        }
        AlarmSettings pill = pills.get(position);
        DoseSchedule pillInfo = items.get(position);

        TextView pillName = (TextView) convertView.findViewById(R.id.pill_name_label);
        TextView pillTime = (TextView) convertView.findViewById(R.id.pill_time_label);
        TextView pillInfoView = (TextView) convertView.findViewById(R.id.pill_info_label);

        String name = pill.getLabel();
        pillName.setText(name);
        pillTime.setText(pillInfo.nextDose());
        // Names over 15 characters get their label selected, which a marquee-ellipsized TextView
        // needs in order to scroll.
        if(name.length() > 15) {
            pillName.setSelected(true);
        }

        if(getItemViewType(position) == 0) {
            TextView progress = (TextView) convertView.findViewById(R.id.dose_progress_label);
            CircularProgressBar progressBar = (CircularProgressBar) convertView.findViewById(R.id.dose_progress);
            Long remainingMilis = pillInfo.remainingMillis();
            // The limit is 86400000 ms, one day. Beyond it the row shows ">24h" and an empty bar.
            // Between 0 and a day it shows, for example, 3600000 ms formatted with one unit and
            // the schedule's percent. Zero or less means the dose time has passed, so the bar is
            // full and the row shows the expired text.
            if (remainingMilis > 24 * 60 * 60 * 1000) {
                progress.setText(">24h");
                progressBar.setProgress(0.0f);
                pillInfoView.setText("");
            } else if (remainingMilis > 0) {
                progress.setText(DateTimeUtils.formatDuration(remainingMilis, 1, false));
                int percentage = pillInfo.percent();
                progressBar.setProgress(percentage);
                pillInfoView.setText(pillInfo.summary());
            } else {
                progress.setText("");
                progressBar.setProgress(100.0f);
                pillInfoView.setText(getContext().getString(R.string.alarm_expired));
            }
        } else {
            // An inactive row only says whether the reminder is disabled or enabled but past its
            // end.
            if(pill.getEnabled()) {
                pillInfoView.setText(R.string.alarm_expired);
            } else {
                pillInfoView.setText(R.string.disabled);
            }
        }
        return convertView;
    }

    public int indexOfPill(final AlarmSettings pill) {
        return pills.indexOf(pill);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the reminder id, unboxed to long.
        return pills.get(position).getReminderId();
    }

    @Override
    public int getItemViewType(int position) {
        AlarmSettings pill = getPillAt(position);
        String type = pill.getSchedule() != null ? pill.getSchedule().getFrequency() : DosingType.SIMPLE.toString();
        boolean isRepeating = DosingType.fromName(type) == DosingType.LONG_TERM;
        if(!isRepeating) {
            // An end date of T stays type 0 until T + 86400000 ms, so the reminder remains active
            // for a day past its stored end.
            Long endTime = pill.getSchedule().getEndDate() + DateUtils.DAY_IN_MILLIS;
            return pill.getEnabled() && endTime > System.currentTimeMillis() ? 0 : 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values that getItemViewType returns, or recycling could hand back the
        // wrong layout.
        return 2;
    }

    public AlarmSettings getPillAt(final int position) {
        return pills.get(position);
    }
}
