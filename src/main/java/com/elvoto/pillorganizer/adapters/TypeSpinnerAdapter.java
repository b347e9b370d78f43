/*
 * Spinner adapter listing every DosingType constant in declaration order, each rendered with its
 * label string resource in both the closed and the dropdown view.
 */
package com.elvoto.pillorganizer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.model.interfaces.DosingType;

import java.util.ArrayList;

public class TypeSpinnerAdapter extends ArrayAdapter {

    @Override
    public Object getItem(int position) {
        return getTypeAt(position);
    }

    public TypeSpinnerAdapter(Context context) {
        // Resource -1 is passed because both view methods inflate their own layout; the list is
        // filled right after the super call.
        super(context, -1, new ArrayList());
        addAll(DosingType.values());
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item_text_view, null);
        }
        DosingType current = getTypeAt(position);
        Integer typeNameId = current.getLabelResId();
        TextView textView = (TextView) convertView.findViewById(R.id.spinner_item_view);
        textView.setText(getContext().getString(typeNameId));
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getDropDownView(position, convertView, parent);
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

    public DosingType getTypeAt(int position) {
        // A position at or past the end is walked back to the last index, so with six types
        // getTypeAt(10) returns the type at index 5.
        while(getCount() <= position) {
            position--;
        }
        return (DosingType) super.getItem(position);
    }
}
