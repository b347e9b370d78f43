/*
 * Keeps one child view per hour of an HourEntryList. setAdapter registers this layout as the
 * list's listener and builds a child for each existing hour. After that, the add, change and
 * remove callbacks keep the children in step by index. Each child gets an ItemClickForwarder,
 * which reads the adapter and itemListener fields directly, so both stay package-visible.
 */
package com.elvoto.pillorganizer.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.View;

import com.elvoto.pillorganizer.adapters.HourEntryList;
import com.elvoto.pillorganizer.adapters.HourListListener;

public class LinearListLayout extends LinearLayoutCompat implements HourListListener {
    HourEntryList adapter;
    ItemEventListener itemListener;

    public LinearListLayout(Context context) {
        super(context);
    }

    public LinearListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(HourEntryList adapter) {
        this.adapter = adapter;
        adapter.setListener(this);

        for (int i = 0; i < adapter.getHourCount(); ++i) {
            addItemView(i);
        }
    }

    private void addItemView(int hourIndex) {
        View view = adapter.createView(hourIndex);
        // Each child gets its own forwarder, which holds only the layout; the index is looked up
        // at click time, so earlier removals do not leave it out of date.
        ItemClickForwarder listener = new ItemClickForwarder(this);
        view.setOnClickListener(listener);
        addView(view);
    }

    public void setOnItemClickListener(ItemEventListener listener) {
        this.itemListener = listener;
    }

    @Override
    public void onHourChanged(int index) {
        // The child's position is taken as the hour index, and that view is rebound in place
        // rather than replaced.
        View v = getChildAt(index);
        adapter.bindView(index, v);
    }

    @Override
    public void onHourAdded(int index) {
        addItemView(index);
    }

    @Override
    public void onHourRemoved(int index) {
        // The child is removed before the listener is told, so the listener already sees the
        // shortened layout.
        removeViewAt(index);
        if (itemListener != null) {
            itemListener.onItemRemoved(index);
        }
    }
}
