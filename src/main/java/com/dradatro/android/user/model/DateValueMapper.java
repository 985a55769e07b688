/*
 * Converts Calendar setting values to and from short English date strings, and turns any
 * unparseable string into January 1, 1970 instead of failing.
 */
package com.dradatro.android.user.model;

import com.dradatro.android.common.util.SettingValueMapper;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateValueMapper implements SettingValueMapper {
    @Override
    public final String valueToString(Object item) {
        Calendar date = (Calendar) item;
        // Style 3 is DateFormat.SHORT, and the fixed English locale keeps the text the same
        // whatever the device locale is.
        DateFormat dateFormat = DateFormat.getDateInstance(3, Locale.ENGLISH);
        return dateFormat.format(date.getTime());
    }

    @Override
    public final Object stringToValue(String item) {
        return parseDate(item);
    }

    private static Calendar parseDate(String dateString) {
        Calendar calendar = Calendar.getInstance();
        try {
            DateFormat dateFormat = DateFormat.getDateInstance(3, Locale.ENGLISH);
            calendar.setTime(dateFormat.parse(dateString));
        } catch (ParseException unused) {
            // Month 0 is January, so this fallback is 1970-01-01.
            calendar = new GregorianCalendar(1970, 0, 1);
        }
        return calendar;
    }
}
