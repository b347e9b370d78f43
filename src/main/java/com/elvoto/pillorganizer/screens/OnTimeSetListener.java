package com.elvoto.pillorganizer.screens;

/**
 * A callback interface that is invoked when the user sets a time by using
 * {@link TimePickerDialogFragment}.
 *
 */
public interface OnTimeSetListener {
    
    void onTimeSet(long timeInMillis, int timeType);
}
