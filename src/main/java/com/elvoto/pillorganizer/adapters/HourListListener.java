/*
 * Callbacks reporting the list positions of added, removed or changed dosing-time entries.
 */
package com.elvoto.pillorganizer.adapters;

public interface HourListListener {

    void onHourAdded(int position);

    void onHourRemoved(int position);

    void onHourChanged(int position);

}
