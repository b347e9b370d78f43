/*
 * Enumerates dosing schemes. Each scheme pairs a stored number and a string resource for its label
 * with flags that tell an editor which fields apply. The uses* getters expose those flags, and
 * fromName rebuilds a constant from its name. NONE and MEDICAL_EXAMINATION turn on no field at
 * all.
 */
package com.elvoto.pillorganizer.model.interfaces;

import com.elvoto.pillorganizer.R;

/**
 * Boolean columns follow the constructor order, each naming the editor field it shows: end date,
 * a second column that nothing reads, cycle days, interval, break days, times a day, silence hours
 * and several times a day.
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

    private final int value;
    private final int labelResId;
    private final boolean endDate;
    private final boolean hasEndDate;
    private final boolean cycleDays;
    private final boolean interval;
    private final boolean breakDays;
    private final boolean timesADay;
    private final boolean silenceHours;
    private final boolean times;

    DosingType(int value, int labelResId, boolean endDate, boolean hasEndDate, boolean cycleDays, boolean interval, boolean breakDays, boolean timesADay, boolean silenceHours, boolean times) {
        this.value = value;
        this.labelResId = labelResId;
        this.endDate = endDate;
        this.hasEndDate = hasEndDate;
        this.cycleDays = cycleDays;
        this.interval = interval;
        this.breakDays = breakDays;
        this.timesADay = timesADay;
        this.silenceHours = silenceHours;
        this.times = times;
    }

    /**
     * Walks values() in declaration order and stops at the first identical constant, so the result
     * is the ordinal; for example, INTERVAL gives 4. A null type matches nothing and yields
     * values().length, which is 7. For every constant here the result equals getValue.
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
     * Relies on Enum.valueOf, which needs the exact constant name, such as "REGULAR". It throws
     * IllegalArgumentException for any other text and NullPointerException for null.
     */
    public static DosingType fromName(String scheme) {
        return DosingType.valueOf(scheme);
    }

    /**
     * Both getters return boxed Integer values of the int fields.
     */
    public Integer getLabelResId() { return labelResId; }
    public Integer getValue() {
        return value;
    }
    public boolean usesEndDate() {
        return endDate;
    }
    public boolean usesCycleDays() {
        return cycleDays;
    }
    public boolean usesInterval() {
        return interval;
    }
    public boolean usesBreakDays() {
        return breakDays;
    }
    public boolean usesTimesADay() {
        return timesADay;
    }
    public boolean usesSilenceHours() {
        return silenceHours;
    }
    public boolean usesTimes() {
        return times;
    }
}
