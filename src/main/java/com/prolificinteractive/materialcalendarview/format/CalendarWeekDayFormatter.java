package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * {@link WeekDayFormatter} implementation that returns the short display name of a weekday
 * set through {@link java.util.Calendar#DAY_OF_WEEK}
 *
 */
public class CalendarWeekDayFormatter implements WeekDayFormatter{

  private final Calendar calendar;

  public CalendarWeekDayFormatter(Calendar calendar){
    this.calendar = calendar;
  }
  
  public CalendarWeekDayFormatter(){
    this(CalendarUtils.getInstance());
  }

  /**
   * Changes the shared calendar on each call, then reads back the short weekday name in the
   * current default locale. dayOfWeek uses Calendar's values, SUNDAY through SATURDAY.
   */
  @Override public CharSequence format(int dayOfWeek) {
    calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);

    return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
  }
}
