/*
 * Parcelable contract for one dosing time: its weekdays and its time in milliseconds.
 */
package com.elvoto.pillorganizer.model.interfaces;

import android.os.Parcelable;

import java.util.List;

public interface IDosingTime extends Parcelable {

    List getWeekdays();

    Long getTimeMillis();
}
