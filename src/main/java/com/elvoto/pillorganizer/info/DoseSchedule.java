/*
 * Status texts, progress percent, next dose time and milliseconds left for one prescription.
 */
package com.elvoto.pillorganizer.info;

public interface DoseSchedule {
    public String summary();
    public String detail();
    public Integer percent();
    public String nextDose();
    public Long remainingMillis();
}
