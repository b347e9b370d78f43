/*
 * Spinner adapter listing every Language constant, shown by its name string resource in both the
 * closed and the dropdown view.
 */
package com.elvoto.pillorganizer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.model.interfaces.Language;

public class LabelSpinnerAdapter extends ArrayAdapter<Language> {

    public LabelSpinnerAdapter(final Context context) {
        // The framework layout given to super is never used for rendering, because both view
        // methods are overridden.
        super(context, android.R.layout.simple_spinner_item, Language.values());
    }

    @Override
    public View getDropDownView(final int position, View convertView, final ViewGroup parent) {
        if(convertView == null) {
            // A recycled view is reused, and only its label text is rebound.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.simple_spinner_item, null);
        }
        Language current = getItem(position);
        Integer resId = current.getNameResId();
        TextView textView = (TextView) convertView.findViewById(R.id.label);
        // The Integer unboxes to the resource-id overload of setText, so the localized name is
        // shown, not the number.
        textView.setText(resId);
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getDropDownView(position, convertView, parent);
    }
}
