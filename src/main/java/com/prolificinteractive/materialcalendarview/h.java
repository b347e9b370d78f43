package com.prolificinteractive.materialcalendarview;

import java.util.Calendar;

/**
 * Calendar helpers.
 */
public class h {

  /**
   * A new Calendar for now, in the default time zone and locale.
   */
  public static Calendar a() {
    return Calendar.getInstance();
  }
}
