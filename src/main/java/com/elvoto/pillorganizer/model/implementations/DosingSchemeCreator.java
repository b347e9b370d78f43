/*
 * Parcelable.Creator behind DosingScheme.CREATOR. createFromParcel rebuilds a scheme through the
 * DosingScheme Parcel constructor, and newArray returns an IDosingScheme array of the requested
 * size, filled with nulls.
 */
package com.elvoto.pillorganizer.model.implementations;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvoto.pillorganizer.model.interfaces.IDosingScheme;

final class DosingSchemeCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return readScheme(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newTypedArray(size);
    }

    public IDosingScheme readScheme(Parcel in) {
        return new DosingScheme(in);
    }

    public IDosingScheme[] newTypedArray(int size) {
        return new IDosingScheme[size];
    }

}
