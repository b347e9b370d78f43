package com.prolificinteractive.materialcalendarview.format;

/**
 * Gives the label of a weekday.
 */
public interface WeekDayFormatter {

  /**
   * dayOfWeek uses Calendar's values, SUNDAY through SATURDAY.
   */
  CharSequence format(int dayOfWeek);
}
