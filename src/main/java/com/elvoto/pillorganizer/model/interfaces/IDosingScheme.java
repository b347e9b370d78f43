package com.elvoto.pillorganizer.model.interfaces;

import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable schedule description; which of its fields apply depends on getType().
 */
public interface IDosingScheme extends Parcelable {

    DosingType getType();

    List getDosingTimes();

    Long getStartDate();

    Long getEndDate();

    Integer getIntervalDays();

    Integer getRepeatCount();

    Long getLastTakenDate();

    Integer getDayOffset();

    Long getCreatedDate();

    Long getUpdatedDate();

    Boolean isWeekly();

    Boolean isActive();
}
