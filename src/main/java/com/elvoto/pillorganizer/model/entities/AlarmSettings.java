/*
 * Realm-stored alarm settings for one reminder, linked to a DosingSchedule. Fields are reached
 * only through accessors whose names differ from several fields: getReminderId maps to id,
 * getIncreasingVolume to snoozeEnabled, getSnoozeDuringCall to notify, getSnoozeAfterMinutes to
 * repeatCount and getThemeId to volume. The fields and their defaults match those of
 * DosingInformation.
 */
package com.elvoto.pillorganizer.model.entities;

import io.realm.RealmObject;

public class AlarmSettings extends RealmObject {
    private Integer id;
    private String label;
    private String sound;
    private Boolean enabled = true;
    private Boolean vibrate = true;
    private Boolean snoozeEnabled = false;
    private Boolean notify = true;
    private Integer snoozeMinutes = 10;
    private Integer repeatCount = 1;
    private String note;
    /**
     * Primitive, so it holds 0 until setThemeId runs, and getThemeId never yields null, unlike the
     * boxed fields beside it.
     */
    private int volume;
    private DosingSchedule schedule;

    /**
     * Only the no-argument constructor assigns the default sound; the copy constructor takes the
     * sound of src, even when that is null.
     */
    public AlarmSettings() {
        sound = "alarm_without_sound";
    }

    /**
     * Each field is copied through the accessor that maps back to that same field, so
     * snoozeEnabled reads getIncreasingVolume and volume reads getThemeId. schedule is assigned by
     * reference, so the copy and src point at the same DosingSchedule object.
     */
    public AlarmSettings(AlarmSettings src) {
        id = src.getReminderId();
        label = src.getLabel();
        sound = src.getSound();
        enabled = src.getEnabled();
        snoozeEnabled = src.getIncreasingVolume();
        notify = src.getSnoozeDuringCall();
        snoozeMinutes = src.getSnoozeMinutes();
        repeatCount = src.getSnoozeAfterMinutes();
        volume = src.getThemeId();
        vibrate = src.getVibrate();
        note = src.getNote();
        schedule = src.getSchedule();
    }

    public Integer getReminderId() {
        return id;
    }

    public void setReminderId(Integer reminderId) {
        this.id = reminderId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean getVibrate() {
        return vibrate;
    }

    public void setVibrate(Boolean vibrate) {
        this.vibrate = vibrate;
    }

    public Boolean getIncreasingVolume() {
        return snoozeEnabled;
    }

    public void setIncreasingVolume(Boolean increasingVolume) {
        this.snoozeEnabled = increasingVolume;
    }

    public Boolean getSnoozeDuringCall() {
        return notify;
    }

    public void setSnoozeDuringCall(Boolean snoozeDuringCall) {
        this.notify = snoozeDuringCall;
    }

    public Integer getSnoozeMinutes() {
        return snoozeMinutes;
    }

    public void setSnoozeMinutes(Integer snoozeMinutes) {
        this.snoozeMinutes = snoozeMinutes;
    }

    public Integer getSnoozeAfterMinutes() {
        return repeatCount;
    }

    public void setSnoozeAfterMinutes(Integer snoozeAfterMinutes) {
        this.repeatCount = snoozeAfterMinutes;
    }

    public int getThemeId() {
        return volume;
    }

    public void setThemeId(int themeId) {
        this.volume = themeId;
    }

    public DosingSchedule getSchedule() {
        return schedule;
    }

    public void setSchedule(DosingSchedule schedule) {
        this.schedule = schedule;
    }
}
