/*
 * Parcelable.Creator behind DosingTime.CREATOR. createFromParcel returns a DosingTime built by its
 * Parcel constructor, and newArray returns an IDosingTime array of the given size.
 */
package com.elvoto.pillorganizer.model.implementations;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvoto.pillorganizer.model.interfaces.IDosingTime;

final class DosingTimeCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return readTime(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newTypedArray(size);
    }

    public DosingTime readTime(Parcel in) {
        return new DosingTime(in);
    }

    public IDosingTime[] newTypedArray(int size) {
        return new IDosingTime[size];
    }
}
