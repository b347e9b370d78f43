/*
 * Parcelable.Creator behind DosingInformation.CREATOR. createFromParcel rebuilds an object through
 * the DosingInformation Parcel constructor, and newArray returns a DosingInformation array of the
 * given size, typed as IDosingInformation[].
 */
package com.elvoto.pillorganizer.model.implementations;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvoto.pillorganizer.model.interfaces.IDosingInformation;

final class DosingInformationCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return readInfo(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newTypedArray(size);
    }

    public IDosingInformation readInfo(Parcel in) {
        return new DosingInformation(in);
    }

    public IDosingInformation[] newTypedArray(int size) {
        return new DosingInformation[size];
    }
}
