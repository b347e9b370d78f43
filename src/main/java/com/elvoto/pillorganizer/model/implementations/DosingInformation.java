package com.elvoto.pillorganizer.model.implementations;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvoto.pillorganizer.model.interfaces.IDosingInformation;
import com.elvoto.pillorganizer.model.interfaces.IDosingScheme;

/**
 * Parcelable dose and reminder details. The Parcel constructor must read fields in exactly the
 * order writeToParcel writes them: id, note, name, active, snoozeOn, silent, snoozeMinutes,
 * repeat, volume.
 */
public class DosingInformation implements IDosingInformation {
    public static final Parcelable.Creator CREATOR = new DosingInformationCreator();

    private Integer id;
    private String name = "alarm_without_sound";

    private String tag;
    private String note;
    private int volume;
    private Boolean active = true;
    private Boolean vibrate = true;
    private Boolean snoozeOn = false;
    private Boolean silent = true;
    private Integer snoozeMinutes = 10;
    private Integer repeat = 1;
    private IDosingScheme scheme;

    /**
     * vibrate, tag and scheme are not in the parcel, so a rebuilt object has vibrate true and tag
     * and scheme null. A null id comes back as -1.
     */
    public DosingInformation(Parcel in) {
        id = in.readInt();
        note = in.readString();
        name = in.readString();
        // Boolean.valueOf yields true only for "true", ignoring case. Any other text, or null,
        // gives false.
        active = Boolean.valueOf(in.readString());
        snoozeOn = Boolean.valueOf(in.readString());
        silent = Boolean.valueOf(in.readString());
        snoozeMinutes = in.readInt();
        repeat = in.readInt();
        volume = in.readInt();
    }

    public DosingInformation() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt cannot carry null, so a missing id is written as -1.
        dest.writeInt(id != null ? id : -1);
        dest.writeString(note);
        dest.writeString(name);
        // Booleans travel as their toString text, so these three must be non-null when writing.
        dest.writeString(active.toString());
        dest.writeString(snoozeOn.toString());
        dest.writeString(silent.toString());
        dest.writeInt(snoozeMinutes);
        dest.writeInt(repeat);
        dest.writeInt(volume);
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public IDosingScheme getDosingScheme() {
        return scheme;
    }

    public void setScheme(IDosingScheme scheme) {
        this.scheme = scheme;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public Boolean getActive() {
        return active;
    }

    @Override
    public Integer getPillId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public Boolean getVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setSnoozeOn(boolean snoozeOn) {
        this.snoozeOn = snoozeOn;
    }

    @Override
    public Boolean getSnoozeOn() {
        return snoozeOn;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    @Override
    public Integer getSnoozeMinutes() {
        return snoozeMinutes;
    }

    public void setSnoozeMinutes(Integer snoozeMinutes) {
        this.snoozeMinutes = snoozeMinutes;
    }

    @Override
    public Integer getRepeat() {
        return repeat;
    }

    public void setRepeat(Integer repeat) {
        this.repeat = repeat;
    }

    @Override
    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    @Override
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public Boolean getSilent() {
        return silent;
    }

    /**
     * id is not compared, so two objects that differ only in id are equal. name must be non-null
     * on this side; note and tag are compared null-safely.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if(o != null && getClass() == o.getClass()) {
            DosingInformation that = (DosingInformation)o;
            if(this.volume != that.volume) {
                return false;
            } else {
                if(this.note != null) {
                    if(!this.note.equals(that.note)) {
                        return false;
                    }
                } else if(that.note != null) {
                    return false;
                }

                if(!this.name.equals(that.name)) {
                    return false;
                } else {
                    if(this.tag != null) {
                        if(!this.tag.equals(that.tag)) {
                            return false;
                        }
                    } else if(that.tag != null) {
                        return false;
                    }

                    if(!this.active.equals(that.active)) {
                        return false;
                    } else if(!this.vibrate.equals(that.vibrate)) {
                        return false;
                    } else if(!this.snoozeOn.equals(that.snoozeOn)) {
                        return false;
                    } else if(!this.silent.equals(that.silent)) {
                        return false;
                    } else if(!this.snoozeMinutes.equals(that.snoozeMinutes)) {
                        return false;
                    } else if(!this.repeat.equals(that.repeat)) {
                        return false;
                    } else {
                        return this.scheme != null?this.scheme.equals(that.scheme):that.scheme == null;
                    }
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Covers note, name and the six boxed flags and counts. volume, tag and scheme are left out,
     * which still keeps equal objects hashing equally.
     */
    @Override
    public int hashCode() {
        // Starting from 0 makes the first term just the hash of note: 31 × 0 + hash.
        byte result = 0;
        int result1 = 31 * result + (this.note != null?this.note.hashCode():0);
        result1 = 31 * result1 + this.name.hashCode();
        result1 = 31 * result1 + this.active.hashCode();
        result1 = 31 * result1 + this.vibrate.hashCode();
        result1 = 31 * result1 + this.snoozeOn.hashCode();
        result1 = 31 * result1 + this.silent.hashCode();
        result1 = 31 * result1 + this.snoozeMinutes.hashCode();
        result1 = 31 * result1 + this.repeat.hashCode();
        return result1;
    }

}
