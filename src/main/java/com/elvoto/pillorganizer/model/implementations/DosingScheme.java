/*
 * Parcelable dosing plan carrying the same settings as the Realm DosingSchedule, but with a
 * DosingType enum instead of a frequency string and DosingTime objects instead of DosingTimeRecord
 * rows. Both constructors first apply the defaults. The Parcel constructor then overwrites every
 * field from the parcel in the order writeToParcel writes them. CREATOR leads to
 * DosingSchemeCreator, which calls that Parcel constructor.
 */
package com.elvoto.pillorganizer.model.implementations;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvoto.pillorganizer.model.interfaces.DosingType;
import com.elvoto.pillorganizer.model.interfaces.IDosingScheme;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable dosing plan with the same defaults as DosingSchedule: 21 cycle days, 7 break days,
 * 3-hour interval, once a day, silence hours off and not excluded.
 */
public class DosingScheme implements IDosingScheme {

    public static final Parcelable.Creator CREATOR = new DosingSchemeCreator();

    private DosingType type;

    /**
     * Holds DosingTime items, which are Parcelable, so writeList and readArrayList can carry them.
     */
    private List<DosingTime> times;

    private Long createdAt;

    /**
     * endDate, eveningTime and morningTime get no default, so they stay null until set or read
     * from a parcel.
     */
    private Long endDate;

    private Integer cycleDays;

    private Integer breakDays;

    private Long intervalMillis;

    private Boolean silenceEnabled;

    private Integer timesADay;

    private Long eveningTime;

    private Long morningTime;

    private Boolean excludeSilenceHours;

    public DosingScheme(Parcel in) {
        type = DosingType.NONE;
        times = new ArrayList<>();
        createdAt = System.currentTimeMillis();
        cycleDays = 21;
        breakDays = 7;
        intervalMillis = 10_800_000L;
        silenceEnabled = false;
        timesADay = 1;
        excludeSilenceHours = false;
        // The class loader lets readValue and readArrayList find DosingType and DosingTime when
        // rebuilding values.
        ClassLoader cl = getClass().getClassLoader();
        // Every default above is replaced from here on, so each read must match the write at the
        // same position in writeToParcel.
        type = (DosingType)in.readValue(cl);
        times = in.readArrayList(cl);
        createdAt = in.readLong();
        endDate = in.readLong();
        eveningTime = in.readLong();
        morningTime = in.readLong();
        intervalMillis = in.readLong();
        cycleDays = in.readInt();
        breakDays = in.readInt();
        timesADay = in.readInt();
        // Only the text true, ignoring case, comes back as true; any other string becomes false.
        silenceEnabled = Boolean.valueOf(in.readString());
        excludeSilenceHours = Boolean.valueOf(in.readString());
    }

    public DosingScheme(DosingType type) {
        // type is set to NONE and then replaced by the argument, so a null argument leaves type
        // null.
        this.type = DosingType.NONE;
        times = new ArrayList<>();
        createdAt = System.currentTimeMillis();
        cycleDays = 21;
        breakDays = 7;
        intervalMillis = 10_800_000L;
        silenceEnabled = false;
        timesADay = 1;
        excludeSilenceHours = false;
        this.type = type;
    }

    @Override
    public DosingType getType() {
        return type;
    }

    @Override
    public List getDosingTimes() {
        return times;
    }

    public void setTimes(List times) {
        this.times = times;
    }

    @Override
    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long end) {
        this.endDate = end;
    }

    @Override
    public Integer getCycleDays() {
        return cycleDays;
    }

    public void setCycleDays(Integer cycleDays) {
        this.cycleDays = cycleDays;
    }

    @Override
    public Integer getBreakDays() {
        return breakDays;
    }

    public void setBreakDays(Integer breakDays) {
        this.breakDays = breakDays;
    }

    @Override
    public Long getIntervalMillis() {
        return intervalMillis;
    }

    public void setIntervalMillis(Long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    @Override
    public Integer getTimesADay() {
        return timesADay;
    }

    public void setTimesADay(Integer timesADay) {
        this.timesADay = timesADay;
    }

    @Override
    public Long getEveningTime() {
        return eveningTime;
    }

    public void setEveningTime(Long eveningTime) {
        this.eveningTime = eveningTime;
    }

    @Override
    public Long getMorningTime() {
        return morningTime;
    }

    public void setMorningTime(Long morningTime) {
        this.morningTime = morningTime;
    }

    @Override
    public Boolean getSilenceEnabled() {
        return silenceEnabled;
    }

    public void setSilenceEnabled(Boolean silenceEnabled) {
        this.silenceEnabled = silenceEnabled;
    }

    @Override
    public Boolean getExcludeSilenceHours() {
        return excludeSilenceHours;
    }

    public void setExcludeSilenceHours(Boolean excludeSilenceHours) {
        this.excludeSilenceHours = excludeSilenceHours;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the enum with its kind so readValue can rebuild it, unlike the plain
        // typed writes that follow.
        dest.writeValue(type);
        dest.writeList(times);
        // writeLong unboxes each Long, so a null endDate, eveningTime or morningTime throws
        // NullPointerException here; a scheme built with DosingScheme(DosingType) has these null
        // until they are set.
        dest.writeLong(createdAt);
        dest.writeLong(endDate);
        dest.writeLong(eveningTime);
        dest.writeLong(morningTime);
        dest.writeLong(intervalMillis);
        dest.writeInt(cycleDays);
        dest.writeInt(breakDays);
        dest.writeInt(timesADay);
        // Written as text and read back with Boolean.valueOf.
        dest.writeString(silenceEnabled.toString());
        dest.writeString(excludeSilenceHours.toString());
    }

    /**
     * Replaces the list with a new one holding a single DosingTime, normalized by
     * DateTimeUtils.toReferenceDate and set to every Weekday; a list passed earlier to setTimes is
     * left untouched.
     */
    public void setSingleTime(Long singleTime) {
        times = new ArrayList<>();
        times.add(new DosingTime(singleTime));
    }
}
