package com.elvoto.pillorganizer.model.interfaces;

import android.os.Parcelable;

/**
 * Parcelable so a dosing can be passed between components inside an Intent or Bundle.
 */
public interface IDosingInformation extends Parcelable {

    Integer getPillId();

    String getName();

    IDosingScheme getDosingScheme();

    String getNote();

    int getVolume();

    String getTag();

    Boolean getVibrate();
    Boolean getSnoozeOn();
    Boolean getSilent();

    Boolean getActive();

    Integer getSnoozeMinutes();

    Integer getRepeat();
}
