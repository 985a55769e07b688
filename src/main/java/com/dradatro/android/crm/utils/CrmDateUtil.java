package com.dradatro.android.crm.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class CrmDateUtil {
	/**
	 * Pattern gives minute precision, for example "2020-03-05 14:07"; Locale.US keeps the digits
	 * ASCII whatever the device locale is.
	 */
	public final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
			Locale.US);

	// Falls back to 0 when the value is not a number.
	public static long parseTimeMillis(final String timeMillis) {
		// Any parse failure, including null, empty or out-of-range input, returns 0 instead of
		// throwing.
		try {
			return Long.valueOf(timeMillis);
		} catch (final Exception e) {
			// The all-zero string parses to 0, so this recursion ends after one step.
			return parseTimeMillis("0000000000");
		}
	}

	/**
	 * The Calendar is built in UTC only to turn the millisecond value into a Date for a UTC copy of
	 * the shared formatter.
	 */
	public static String formatUtcTimestamp(final long timestampMillis) {
		final Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cal.setTimeInMillis(timestampMillis);

		final SimpleDateFormat utcFormat = (SimpleDateFormat) dateFormat.clone();
		utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		return utcFormat.format(cal.getTime());
	}
}
