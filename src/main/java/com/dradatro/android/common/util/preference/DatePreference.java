package com.dradatro.android.common.util.preference;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Date counterpart of TimePreference: the stored form of a date setting (a short English date
 * string) and the fallback date, read by DateValueMapper; the format and the fallback are those
 * of the user model's own DateValueMapper copy (user/model).
 */
public class DatePreference {

    public static Calendar defaultCalendar() {
        return new GregorianCalendar(1970, Calendar.JANUARY, 1);
    }

    public static DateFormat formatter() {
        return DateFormat.getDateInstance(DateFormat.SHORT, Locale.ENGLISH);
    }
}
