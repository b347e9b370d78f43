/*
 * Parcelable dose time made of a time normalized by DateTimeUtils.toReferenceDate plus the Weekday
 * values it applies to. The days come from one of three sources: the full set, a parcel, or a bit
 * mask through setDaysFromMask. Only timeMillis and days go into the parcel, while equals and
 * hashCode also include recordId.
 */
package com.elvoto.pillorganizer.model.implementations;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvoto.pillorganizer.model.interfaces.IDosingTime;
import com.elvoto.pillorganizer.model.interfaces.Weekday;
import com.elvoto.pillorganizer.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DosingTime implements IDosingTime {

    public static final Parcelable.Creator CREATOR = new DosingTimeCreator();

    private Integer recordId;

    private Long timeMillis;

    private List<Weekday> days;

    public DosingTime() {

    }

    public DosingTime(Long time) {
        timeMillis = DateTimeUtils.toReferenceDate(time);
        // Arrays.asList gives a fixed-size list backed by an array, so adding or removing days on
        // it throws UnsupportedOperationException.
        days = Arrays.asList(Weekday.values());
    }

    public DosingTime(Parcel parcel) {
        ClassLoader cl = getClass().getClassLoader();
        timeMillis = parcel.readLong();
        days = parcel.readArrayList(cl);
    }

    @Override
    public Long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(Long value) {
        timeMillis = DateTimeUtils.toReferenceDate(value);
    }

    @Override
    public List getWeekdays() {
        return days;
    }

    // bit n of the mask selects the n-th weekday
    public void setDaysFromMask(int mask) {
        List<Weekday> result = new ArrayList<>();
        for (Weekday item : Weekday.values()) {
            // Example: mask 5 (binary 101) adds the first and third Weekday values and stops after
            // the third, when the mask shifts to 0; mask 0 yields an empty list.
            if ((mask & 1) == 1) {
                result.add(item);
            }
            // Bits above the number of Weekday values are ignored because the loop ends with the
            // values. A negative mask keeps its sign bit when shifted, never reaches 0, and runs
            // through every value.
            if ((mask >>= 1) == 0) {
                break;
            }
        }
        days = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && getClass() == o.getClass()) {
            DosingTime that = (DosingTime) o;
            if (this.recordId != null) {
                if (!this.recordId.equals(that.recordId)) {
                    return false;
                }
            } else if (that.recordId != null) {
                return false;
            }
            if (this.timeMillis != null) {
                if (!this.timeMillis.equals(that.timeMillis)) {
                    return false;
                }
            } else if (that.timeMillis != null) {
                return false;
            }
            // List.equals compares elements in order, so the fixed-size list from Arrays.asList
            // equals the ArrayList rebuilt from a parcel when both hold the same days.
            return this.days != null ? this.days.equals(that.days) : that.days == null;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = this.recordId != null ? this.recordId.hashCode() : 0;
        result = 31 * result + (this.timeMillis != null ? this.timeMillis.hashCode() : 0);
        result = 31 * result + (this.days != null ? this.days.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong unboxes timeMillis, so a null time, as on an instance from the no-argument
        // constructor, throws NullPointerException here.
        dest.writeLong(timeMillis);
        dest.writeList(days);
    }
}
