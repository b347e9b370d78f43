/*
 * Parcelable, in-memory form of a reminder's dose settings, with the same fields and defaults as
 * the Realm AlarmSettings entity plus an IDosingScheme. CREATOR hands parcels to
 * DosingInformationCreator, which calls the Parcel constructor, so writeToParcel and that
 * constructor together define the parcel layout. equals and hashCode compare by content rather
 * than by identity.
 */
package com.elvoto.pillorganizer.model.implementations;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvoto.pillorganizer.model.interfaces.IDosingInformation;
import com.elvoto.pillorganizer.model.interfaces.IDosingScheme;

/**
 * Parcelable dose and reminder details. The Parcel constructor must read fields in exactly the
 * order writeToParcel writes them: id, note, sound, enabled, increasingVolume, snoozeDuringCall,
 * snoozeMinutes, snoozeAfterMinutes, themeId.
 */
public class DosingInformation implements IDosingInformation {
    /**
     * Android looks up this exact public static name when unparceling; it delegates to
     * DosingInformationCreator.
     */
    public static final Parcelable.Creator CREATOR = new DosingInformationCreator();

    private Integer id;
    /**
     * This is the same default sound name that AlarmSettings sets in its no-argument constructor.
     */
    private String sound = "alarm_without_sound";

    private String label;
    private String note;
    /**
     * Primitive int, so it defaults to 0 and is written and compared without null checks.
     */
    private int themeId;
    private Boolean enabled = true;
    private Boolean vibrate = true;
    private Boolean increasingVolume = false;
    private Boolean snoozeDuringCall = true;
    private Integer snoozeMinutes = 10;
    private Integer snoozeAfterMinutes = 1;
    /**
     * Set only through setScheme; equals compares it with IDosingScheme.equals.
     */
    private IDosingScheme scheme;

    /**
     * vibrate, label and scheme are not in the parcel, so a rebuilt object has vibrate true and label
     * and scheme null. A null id comes back as -1.
     */
    public DosingInformation(Parcel in) {
        id = in.readInt();
        note = in.readString();
        sound = in.readString();
        // Booleans travel as text, and Boolean.valueOf gives true only for the text true, ignoring
        // case; anything else, including a null string, becomes false.
        enabled = Boolean.valueOf(in.readString());
        increasingVolume = Boolean.valueOf(in.readString());
        snoozeDuringCall = Boolean.valueOf(in.readString());
        // These are unboxed into the Integer fields, so they come back non-null.
        snoozeMinutes = in.readInt();
        snoozeAfterMinutes = in.readInt();
        themeId = in.readInt();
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
        // writeInt needs a primitive, hence the -1 for a null id.
        dest.writeInt(id != null ? id : -1);
        dest.writeString(note);
        dest.writeString(sound);
        // toString throws NullPointerException on a null Boolean; the setters for these fields
        // take primitive booleans, so they cannot set null.
        dest.writeString(enabled.toString());
        dest.writeString(increasingVolume.toString());
        dest.writeString(snoozeDuringCall.toString());
        // setSnoozeMinutes and setSnoozeAfterMinutes accept a boxed Integer, so a null set there
        // makes this unboxing throw NullPointerException.
        dest.writeInt(snoozeMinutes);
        dest.writeInt(snoozeAfterMinutes);
        // themeId is written last, so the Parcel constructor must read it last.
        dest.writeInt(themeId);
    }

    @Override
    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    @Override
    public IDosingScheme getDosingScheme() {
        return scheme;
    }

    public void setScheme(IDosingScheme scheme) {
        this.scheme = scheme;
    }

    /**
     * Takes a primitive, so enabled cannot be set to null here, which keeps the toString call in
     * writeToParcel and the equals call in equals from meeting null.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Boolean getEnabled() {
        return enabled;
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

    public void setIncreasingVolume(boolean increasingVolume) {
        this.increasingVolume = increasingVolume;
    }

    @Override
    public Boolean getIncreasingVolume() {
        return increasingVolume;
    }

    public void setSnoozeDuringCall(boolean snoozeDuringCall) {
        this.snoozeDuringCall = snoozeDuringCall;
    }

    @Override
    public Integer getSnoozeMinutes() {
        return snoozeMinutes;
    }

    public void setSnoozeMinutes(Integer snoozeMinutes) {
        this.snoozeMinutes = snoozeMinutes;
    }

    @Override
    public Integer getSnoozeAfterMinutes() {
        return snoozeAfterMinutes;
    }

    public void setSnoozeAfterMinutes(Integer snoozeAfterMinutes) {
        this.snoozeAfterMinutes = snoozeAfterMinutes;
    }

    @Override
    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public Boolean getSnoozeDuringCall() {
        return snoozeDuringCall;
    }

    /**
     * id is not compared, so two objects that differ only in id are equal. sound must be non-null
     * on this side; note and label are compared null-safely.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if(o != null && getClass() == o.getClass()) {
            DosingInformation that = (DosingInformation)o;
            // Checks run in a fixed order, and the first mismatch returns false: themeId, note,
            // sound, label, the four Booleans, the two Integers, then scheme.
            if(this.themeId != that.themeId) {
                return false;
            } else {
                if(this.note != null) {
                    if(!this.note.equals(that.note)) {
                        return false;
                    }
                } else if(that.note != null) {
                    return false;
                }

                if(!this.sound.equals(that.sound)) {
                    return false;
                } else {
                    if(this.label != null) {
                        if(!this.label.equals(that.label)) {
                            return false;
                        }
                    } else if(that.label != null) {
                        return false;
                    }

                    // The boxed fields are dereferenced on this side only, so each must be
                    // non-null here; a null on the other side simply compares unequal.
                    if(!this.enabled.equals(that.enabled)) {
                        return false;
                    } else if(!this.vibrate.equals(that.vibrate)) {
                        return false;
                    } else if(!this.increasingVolume.equals(that.increasingVolume)) {
                        return false;
                    } else if(!this.snoozeDuringCall.equals(that.snoozeDuringCall)) {
                        return false;
                    } else if(!this.snoozeMinutes.equals(that.snoozeMinutes)) {
                        return false;
                    } else if(!this.snoozeAfterMinutes.equals(that.snoozeAfterMinutes)) {
                        return false;
                    } else {
                        // A null scheme equals only a null scheme; otherwise IDosingScheme.equals
                        // decides.
                        return this.scheme != null?this.scheme.equals(that.scheme):that.scheme == null;
                    }
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Covers note, sound and the six boxed flags and counts. themeId, label and scheme are left out,
     * which still keeps equal objects hashing equally.
     */
    @Override
    public int hashCode() {
        // Starting from 0, the first step reduces to the hash of note, or 0 when note is null;
        // with a null note and sound "a", result1 is 97 after two steps.
        byte result = 0;
        int result1 = 31 * result + (this.note != null?this.note.hashCode():0);
        result1 = 31 * result1 + this.sound.hashCode();
        // Boolean.hashCode gives 1231 for true and 1237 for false. As in equals, these calls need
        // non-null fields.
        result1 = 31 * result1 + this.enabled.hashCode();
        result1 = 31 * result1 + this.vibrate.hashCode();
        result1 = 31 * result1 + this.increasingVolume.hashCode();
        result1 = 31 * result1 + this.snoozeDuringCall.hashCode();
        result1 = 31 * result1 + this.snoozeMinutes.hashCode();
        result1 = 31 * result1 + this.snoozeAfterMinutes.hashCode();
        return result1;
    }

}
