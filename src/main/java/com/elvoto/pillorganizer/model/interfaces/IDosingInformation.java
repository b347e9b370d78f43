/*
 * Declares the Parcelable view of one dosing reminder: its pill, scheme, sound, theme, label,
 * note, alarm switches such as vibration, and snooze timings.
 */
package com.elvoto.pillorganizer.model.interfaces;

import android.os.Parcelable;

public interface IDosingInformation extends Parcelable {

    Integer getPillId();

    String getSound();

    IDosingScheme getDosingScheme();

    String getNote();

    int getThemeId();

    String getLabel();

    Boolean getVibrate();
    Boolean getIncreasingVolume();
    Boolean getSnoozeDuringCall();

    Boolean getEnabled();

    Integer getSnoozeMinutes();

    Integer getSnoozeAfterMinutes();
}
