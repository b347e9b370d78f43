package com.prolificinteractive.materialcalendarview.a;

import java.util.Calendar;
import java.util.Locale;

/**
 * {@link h} implementation that returns the short display name of a weekday
 * set through {@link java.util.Calendar#DAY_OF_WEEK}
 *
 */
public class b implements h{

  private final Calendar calendar;

  public b(Calendar calendar){
    this.calendar = calendar;
  }
  
  public b(){
    this(com.prolificinteractive.materialcalendarview.h.a());
  }

  /**
   * Changes the shared calendar on each call, then reads back the short weekday name in the
   * current default locale. dayOfWeek uses Calendar's values, SUNDAY through SATURDAY.
   */
  @Override public CharSequence a(int dayOfWeek) {
    calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);

    return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
  }
}
