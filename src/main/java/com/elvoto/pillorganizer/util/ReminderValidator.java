/*
 * Accepts alarm settings only when a schedule exists whose frequency does not map to
 * DosingType.NONE and the label is not null. The settings object itself must not be null.
 */
package com.elvoto.pillorganizer.util;

import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.model.interfaces.DosingType;

public class ReminderValidator {

    public static boolean isValid(final AlarmSettings reminderSettings) {
        boolean hasFrequency;
        if (reminderSettings.getSchedule() == null) {
            hasFrequency = false;
        } else {
            DosingType type = DosingType.fromName(reminderSettings.getSchedule().getFrequency());
            hasFrequency = !DosingType.NONE.equals(type);
        }

        boolean hasLabel = reminderSettings.getLabel() != null;
        return hasFrequency && hasLabel;
    }
}
