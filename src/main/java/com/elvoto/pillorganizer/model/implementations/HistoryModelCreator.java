/*
 * Parcelable.Creator behind HistoryModel.CREATOR. createFromParcel delegates to readTime, which
 * builds the model through its setters because HistoryModel has no Parcel constructor. newArray
 * returns an IHistoryModel array of the given size.
 */
package com.elvoto.pillorganizer.model.implementations;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvoto.pillorganizer.model.interfaces.IHistoryModel;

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
     * Builds a HistoryModel, reading doseId, status and timestamp in the order writeToParcel
     * writes them.
     */
    public HistoryModel readTime(Parcel in) {
        HistoryModel model = new HistoryModel();
        model.setDoseId(in.readInt());
        model.setStatus(in.readInt());
        model.setTimestamp(in.readLong());
        return model;
    }

    public IHistoryModel[] newTypedArray(int size) {
        return new IHistoryModel[size];
    }

}
