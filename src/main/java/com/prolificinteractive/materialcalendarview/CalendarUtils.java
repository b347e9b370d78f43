package com.prolificinteractive.materialcalendarview;

import java.util.Calendar;

/**
 * Calendar helpers.
 */
public class CalendarUtils {

  /**
   * A new Calendar for now, in the default time zone and locale.
   */
  public static Calendar getInstance() {
    return Calendar.getInstance();
  }
}
