package com.elvoto.pillorganizer.model.interfaces;

import com.elvoto.pillorganizer.R;

/**
 * Boolean columns follow the constructor order: start date, end date, interval, repeat, weekdays,
 * day offset, times, duration.
 */
public enum DosingType {

    NONE (0, R.string.choose_dosing_schema_type,
            false, false, false, false, false, false, false, false),


    SIMPLE (1, R.string.dosing_type_simple,
            true, true, false, false, false, false, false, true),


    CONTRACEPTIVE (2, R.string.dosing_type_contraceptive,
            false, false, true, false, true, false, false, true),


    LONG_TERM (3, R.string.dosing_type_long_term,
            false, true, false, false, false, false, false, true),


    INTERVAL(4, R.string.dosing_type_interval,
            true, false, false, true, false, false, true, false),


    REGULAR (5, R.string.dosing_type_regular,
            true, false, false, false, false, true, true, false),


    MEDICAL_EXAMINATION (6,R.string.medical_examination,
            false, false, false, false, false, false, false, false);

    /**
     * Numeric code per type, separate from the ordinal.
     */
    private final int value;
    private final int labelResId;
    private final boolean hasStartDate;
    private final boolean hasEndDate;
    private final boolean hasInterval;
    private final boolean hasRepeat;
    private final boolean hasWeekdays;
    private final boolean hasDayOffset;
    private final boolean hasTimes;
    private final boolean hasDuration;

    DosingType(int value, int labelResId, boolean hasStartDate, boolean hasEndDate, boolean hasInterval, boolean hasRepeat, boolean hasWeekdays, boolean hasDayOffset, boolean hasTimes, boolean hasDuration) {
        this.value = value;
        this.labelResId = labelResId;
        this.hasStartDate = hasStartDate;
        this.hasEndDate = hasEndDate;
        this.hasInterval = hasInterval;
        this.hasRepeat = hasRepeat;
        this.hasWeekdays = hasWeekdays;
        this.hasDayOffset = hasDayOffset;
        this.hasTimes = hasTimes;
        this.hasDuration = hasDuration;
    }

    /**
     * Position of the type in values(), e.g. LONG_TERM gives 3. A type not found, such as null,
     * gives values().length.
     */
    public static int indexOfType(DosingType type) {
        int i = 0;
        for (DosingType item : DosingType.values()) {
            if (item == type) {
                break;
            }
            i++;
        }

        return i;
    }


    /**
     * Stored schemes keep the enum name, so renaming a constant breaks lookup of existing data. An
     * unknown name throws IllegalArgumentException and null throws NullPointerException.
     */
    public static DosingType fromName(String scheme) {
        return DosingType.valueOf(scheme);
    }

    public Integer getLabelResId() { return labelResId; }
    public Integer getValue() {
        return value;
    }
    public boolean usesStartDate() {
        return hasStartDate;
    }
    public boolean usesEndDate() {
        return hasInterval;
    }
    public boolean usesInterval() {
        return hasRepeat;
    }
    public boolean usesRepeat() {
        return hasWeekdays;
    }
    public boolean usesWeekdays() {
        return hasDayOffset;
    }
    public boolean usesDayOffset() {
        return hasTimes;
    }
    public boolean usesTimes() {
        return hasDuration;
    }
}
