/*
 * Realm-stored dosing plan holding a frequency type name, start and end times, cycle and break
 * lengths, an interval, a silence window and a list of DosingTimeRecord dose times. The
 * no-argument constructor only sets the frequency to NONE, and the copy constructor duplicates
 * another schedule with its own time list. The typed constructor can also open the default Realm
 * to pick the next free id, then fill in an end date, one 8:00 dose and a 23:00 evening and 7:00
 * morning time. Several accessors are named differently from the fields they use, such as
 * getBreakDays for dayCount and getTimesADay for repeatEvery.
 */
package com.elvoto.pillorganizer.model.entities;

import com.elvoto.pillorganizer.model.interfaces.DosingType;
import com.elvoto.pillorganizer.util.DateTimeUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Calendar;

public class DosingSchedule extends RealmObject {

    private Integer id;

    private String frequency;

    /**
     * Each new instance stamps the current time, and the typed constructor measures endDate from
     * it.
     */
    private Long createdAt = System.currentTimeMillis();

    private Long endDate;

    private Integer cycleDays = 21;

    private Integer dayCount = 7;

    private Long intervalMillis = 10800000L;

    private Boolean active = false;

    private Integer repeatEvery = 1;

    private Long eveningTime;

    private Long morningTime;

    private Boolean finished = false;

    private RealmList<DosingTimeRecord> times;

    public DosingSchedule() {
        frequency = DosingType.NONE.toString();
    }

    public DosingSchedule(DosingSchedule src) {
        id = src.getScheduleId();
        createdAt = src.getCreatedAt();
        frequency = src.getFrequency();
        cycleDays = src.getCycleDays();
        dayCount = src.getBreakDays();
        intervalMillis = src.getIntervalMillis();
        // active is read through getSilenceEnabled and finished through getExcludeSilenceHours,
        // the accessor pairs that map to those fields.
        active = src.getSilenceEnabled();
        repeatEvery = src.getTimesADay();
        finished = src.getExcludeSilenceHours();
        endDate = src.getEndDate();
        eveningTime = src.getEveningTime();
        morningTime = src.getMorningTime();
        // The copy gets its own RealmList, so adding or removing times on it leaves the list of
        // src unchanged. A src without times gives an empty list.
        times = new RealmList<>();
        if (src.getTimes() != null) {
            times.addAll(src.getTimes());
        }
    }

    public DosingSchedule(DosingType type, boolean initializeProperties) {
        frequency = type.toString();
        // With initializeProperties false, only frequency is set and the Realm is never opened, so
        // id, endDate, times and the evening and morning times stay null.
        if (initializeProperties) {
            Realm realm = Realm.getDefaultInstance();

            // next free id: highest stored id plus one
            Number num = realm.where(DosingSchedule.class).max("id");
            // max returns null on an empty table, which gives id 1; with a stored maximum of 4,
            // the new id is 5.
            id = num != null ? num.intValue() + 1 : 1;
            if (endDate == null) {
                // With the default cycleDays of 21, this adds 86,400,000 × 21 = 1,814,400,000 ms,
                // so the end falls 21 days after createdAt.
                endDate = createdAt + 86_400_000 * cycleDays;
            }
            Calendar calendar = Calendar.getInstance();
            // The same Calendar, on today's date, is reused for all three hours below, so only
            // HOUR_OF_DAY changes between them and the minute stays 0.
            calendar.set(Calendar.MINUTE, 0);
            if (times == null || times.isEmpty()) {
                calendar.set(Calendar.HOUR_OF_DAY, 8);
                times = new RealmList<>();
                // DosingTimeRecord opens the default Realm for its own id, so this nested call
                // runs while this constructor's Realm is still open.
                times.add(new DosingTimeRecord(calendar.getTimeInMillis()));
            }
            // -1 is handled like null, as an unset time; the result goes through
            // DateTimeUtils.toReferenceDate, as dose times do inside DosingTimeRecord.
            if (eveningTime == null || eveningTime == -1) {
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                eveningTime = DateTimeUtils.toReferenceDate(calendar.getTimeInMillis());
            }
            if (morningTime == null || morningTime == -1) {
                calendar.set(Calendar.HOUR_OF_DAY, 7);
                morningTime = DateTimeUtils.toReferenceDate(calendar.getTimeInMillis());
            }
            // Closes the instance obtained above; each getDefaultInstance call must be matched by
            // a close.
            realm.close();
        }
    }

    public Integer getScheduleId() {
        return id;
    }

    public void setScheduleId(Integer scheduleId) {
        this.id = scheduleId;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long end) {
        this.endDate = end;
    }

    public Integer getCycleDays() {
        return cycleDays;
    }

    public void setCycleDays(Integer cycleDays) {
        this.cycleDays = cycleDays;
    }

    public Integer getBreakDays() {
        return dayCount;
    }

    public void setBreakDays(Integer breakDays) {
        this.dayCount = breakDays;
    }

    public Long getIntervalMillis() {
        return intervalMillis;
    }

    public void setIntervalMillis(Long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public Integer getTimesADay() {
        return repeatEvery;
    }

    public void setTimesADay(Integer timesADay) {
        this.repeatEvery = timesADay;
    }

    public Long getEveningTime() {
        return eveningTime;
    }

    public void setEveningTime(Long eveningTs) {
        this.eveningTime = eveningTs;
    }

    public Long getMorningTime() {
        return morningTime;
    }

    public void setMorningTime(Long morningTs) {
        this.morningTime = morningTs;
    }

    public Boolean getSilenceEnabled() {
        return active;
    }

    public void setSilenceEnabled(Boolean silenceEnabled) {
        this.active = silenceEnabled;
    }

    public Boolean getExcludeSilenceHours() {
        return finished;
    }

    public void setExcludeSilenceHours(Boolean excludeSilenceHours) {
        this.finished = excludeSilenceHours;
    }

    public RealmList<DosingTimeRecord> getTimes() {
        return times;
    }

    public void setTimes(RealmList<DosingTimeRecord> times) {
        this.times = times;
    }
}
