/*
 * Converts Calendar settings to and from strings with the DatePreference formatter; text that
 * fails to parse becomes DatePreference.defaultCalendar() instead of an error.
 */
package com.dradatro.android.common.util;

import com.dradatro.android.common.util.preference.DatePreference;

import java.text.ParseException;
import java.util.Calendar;

public class DateValueMapper implements SettingValueMapper {
  @Override
  public String format(Object object) {
    // Any object other than a Calendar makes this cast throw ClassCastException.
    return formatCalendar((Calendar) object);
  }

  @Override
  public Object parse(String value) {
    return parseCalendar(value);
  }

  public String formatCalendar(Calendar calendar) {
    return DatePreference.formatter().format(calendar.getTime());
  }

  public Calendar parseCalendar(String dateString) {
    Calendar calendar = Calendar.getInstance();
    try {
      calendar.setTime(DatePreference.formatter().parse(dateString));
    } catch (ParseException e) {
      calendar = DatePreference.defaultCalendar();
    }
    return calendar;
  }
}
