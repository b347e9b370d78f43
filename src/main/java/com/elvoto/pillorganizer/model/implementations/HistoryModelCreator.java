package com.elvoto.pillorganizer.model.implementations;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvoto.pillorganizer.model.interfaces.IDosingTime;

final class HistoryModelCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return readTime(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newTypedArray(size);
    }

    /**
     * Builds a DosingTime, whose Parcel constructor reads a long time followed by a weekday list.
     */
    public DosingTime readTime(Parcel in) {
        return new DosingTime(in);
    }

    public IDosingTime[] newTypedArray(int size) {
        return new IDosingTime[size];
    }

}
