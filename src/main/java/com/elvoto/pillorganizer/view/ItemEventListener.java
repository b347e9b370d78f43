/*
 * Callbacks for a tap on a list item and for a removed item, each giving the item's position.
 */
package com.elvoto.pillorganizer.view;

public interface ItemEventListener {
    void onItemClicked(int index);
    void onItemRemoved(int index);
}
