package com.elvoto.pillorganizer.screens;

import com.elvoto.pillorganizer.model.entities.DosingTimeRecord;

/**
 * A callback interface that is invoked when the user sets day and time by using
 * {@link TimeAndDayPickerDialogFragment}.
 *
 */
public interface OnTimeAndDaySetListener {
    
    /**
     * position is returned unchanged from newInstance; the record keeps the edited record's id.
     */
    void onTimeSet(int position, DosingTimeRecord dosingTimeRecord);
}
