/*
 * Parcelable record of a dose event: dose id, timestamp and status code.
 */
package com.elvoto.pillorganizer.model.interfaces;

import android.os.Parcelable;

public interface IHistoryModel extends Parcelable {

    Integer getDoseId();

    Long getTimestamp();

    Integer getStatus();
}
