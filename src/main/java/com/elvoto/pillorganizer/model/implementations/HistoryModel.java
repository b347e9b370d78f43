/*
 * Parcelable history entry carrying a dose id, a status code and a timestamp, the same fields as
 * the Realm DoseHistoryRecord apart from its dosingId. writeToParcel and
 * HistoryModelCreator.readTime must keep the same field order.
 */
package com.elvoto.pillorganizer.model.implementations;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvoto.pillorganizer.model.interfaces.IHistoryModel;

public class HistoryModel implements IHistoryModel {

    public static final Parcelable.Creator CREATOR = new HistoryModelCreator();

    private Integer doseId;

    private Integer status;

    private Long timestamp;

    @Override
    public Integer getDoseId() {
        return doseId;
    }

    public void setDoseId(Integer doseId) {
        this.doseId = doseId;
    }

    @Override
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boxed field is unboxed for writeInt or writeLong, so any field that is still null,
        // as on a fresh HistoryModel, throws NullPointerException.
        dest.writeInt(doseId);
        dest.writeInt(status);
        dest.writeLong(timestamp);
    }
}
