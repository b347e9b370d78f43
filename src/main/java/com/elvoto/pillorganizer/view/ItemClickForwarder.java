/*
 * Turns a click on a child of a LinearListLayout into a call to that layout's item listener,
 * passing the child's index as the adapter reports it.
 */
package com.elvoto.pillorganizer.view;

import android.view.View;

/**
 * Forwards item clicks to the layout's item listener
 */
class ItemClickForwarder implements View.OnClickListener {
    final LinearListLayout layout;

    ItemClickForwarder(LinearListLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // The listener is read when the click happens, so a listener set after the children were
        // created still receives their clicks.
        ItemEventListener listener = layout.itemListener;
        if (listener != null) {
            int index = layout.adapter.indexOfView(v);
            listener.onItemClicked(index);
        }
    }
}
