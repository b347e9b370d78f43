/*
 * Declares a Parcelable dosing scheme: its type, dosing times, creation and end instants, cycle,
 * break and interval lengths, daily count, and silence-window settings.
 */
package com.elvoto.pillorganizer.model.interfaces;

import android.os.Parcelable;

import java.util.List;

public interface IDosingScheme extends Parcelable {

    DosingType getType();

    List getDosingTimes();

    Long getCreatedAt();

    Long getEndDate();

    Integer getCycleDays();

    Integer getBreakDays();

    Long getIntervalMillis();

    Integer getTimesADay();

    Long getEveningTime();

    Long getMorningTime();

    Boolean getSilenceEnabled();

    Boolean getExcludeSilenceHours();
}
