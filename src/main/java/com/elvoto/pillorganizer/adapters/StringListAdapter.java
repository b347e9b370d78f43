/*
 * Adapter of medication names that starts empty and, in its constructor, asks
 * MedicationNameFetcher for the names, appending them when the fetcher calls onNamesLoaded. Each
 * row shows one name in the label view of simple_spinner_item.
 */
package com.elvoto.pillorganizer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.db.MedicationNameFetcher;
import com.elvoto.pillorganizer.db.MedicationNamesListener;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends ArrayAdapter<String> implements
        MedicationNamesListener {

    public StringListAdapter(Context context, int resource) {
        super(context, resource, new ArrayList<String>());
        // The fetch starts inside the constructor, with this adapter passed as the listener.
        new MedicationNameFetcher(this).fetchMedicationNames();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.simple_spinner_item, null);
        }
        String current = getItem(position);
        TextView textView = (TextView) convertView.findViewById(R.id.label);
        textView.setText(current);
        return convertView;
    }

    @Override
    public void onNamesLoaded(List names) {
        // ArrayAdapter.addAll notifies observers by default, so attached views refresh. A repeated
        // load appends the names again rather than replacing them.
        addAll(names);
    }
}
