/*
 * Turns store products into rows for the donation list: each row shows a product's summary as its
 * description and its subtitle as its price. A click on a row goes to a ScheduleItemClickListener
 * built from this adapter and that row's product.
 */
package com.elvoto.pillorganizer.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.model.interfaces.DosingLabels;

/**
 * DonateFragment's list: one row per product with its description and price.
 */
class ScheduleEditorHost extends ArrayAdapter<DosingLabels> {
    final DonateFragment parent;

    ScheduleEditorHost(DonateFragment parent) {
        super(parent.getActivity(), R.layout.donate_item);
        this.parent = parent;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // Rows are recycled, so the texts and the click listener are set on every call; a reused
        // row then shows no stale product.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.donate_item, container, false);
        }
        DosingLabels product = getItem(position);
        ((TextView) convertView.findViewById(R.id.product_description)).setText(product.getSummary());
        ((TextView) convertView.findViewById(R.id.product_price)).setText(product.getSubtitle());
        convertView.setOnClickListener(new ScheduleItemClickListener(this, product));
        return convertView;
    }
}
