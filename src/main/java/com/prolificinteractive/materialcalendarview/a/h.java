package com.prolificinteractive.materialcalendarview.a;

/**
 * Gives the label of a weekday.
 */
public interface h {

  /**
   * dayOfWeek uses Calendar's values, SUNDAY through SATURDAY.
   */
  CharSequence a(int dayOfWeek);
}
