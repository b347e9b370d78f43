/*
 * Spinner adapter over a raw list of AlarmSettings that shows each reminder's label in the layout
 * passed as resource. That layout must contain a TextView with id spinner_item_view. The closed
 * and dropdown views share one rendering method, and lookups by position or by object go straight
 * to the list.
 */
package com.elvoto.pillorganizer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;

import java.util.List;

public class PillSpinnerAdapter extends ArrayAdapter {

    private final Context context;
    private final List pills;
    private final int layoutId;

    @Override
    public Object getItem(int position) {
        return getPillAt(position);
    }

    @Override
    public int getPosition(Object item) {
        // Any object other than AlarmSettings throws ClassCastException here; a missing reminder
        // gives -1, following List.indexOf and equals.
        return indexOfPill((AlarmSettings)item);
    }

    public PillSpinnerAdapter(Context context, int resource, List pills) {
        super(context, resource, pills);
        this.context = context;
        // The resource id doubles as the row layout inflated for both views.
        this.layoutId = resource;
        this.pills = pills;
    }

    @Override
    public int getCount() {
        return pills.size();
    }

    public AlarmSettings getPillAt(final int position) {
        return (AlarmSettings) pills.get(position);
    }

    public int indexOfPill(final AlarmSettings pill) {
        return pills.indexOf(pill);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
        }
        // Each element is cast to AlarmSettings, so the list must hold only reminders.
        String name = ((AlarmSettings)pills.get(position)).getLabel();
        TextView nameLabel = (TextView) convertView.findViewById(R.id.spinner_item_view);
        nameLabel.setText(name);

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getDropDownView(position, convertView, parent);
    }
}
