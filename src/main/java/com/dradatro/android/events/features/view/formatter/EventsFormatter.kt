/*
 * Formats event timestamps as localized date strings and answers timing questions about them.
 * Single dates use DateUtils with an abbreviated month, with or without the year, and
 * formatDateRange combines both to produce either one date or a two-date string. The past and
 * future checks compare against a calendar from timeUtils, and isTomorrow takes its reference day
 * from the current time that timeUtils reports.
 */
package com.dradatro.android.events.features.view.formatter

import android.app.Application
import android.content.Context
import android.text.format.DateUtils
import com.dradatro.android.events.EventsTimeUtils
import com.dradatro.android.events.R
import java.util.Calendar
import java.util.Formatter
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

open class EventsFormatter(application: Application, private val timeUtils: EventsTimeUtils) {
	private val context: Context = application.applicationContext

	fun formatDate(dateInMillis: Long): String {
		val formattedDate =
				DateUtils.formatDateRange(
						context,
						StringBuilder(50).run {
							Formatter(this, Locale.getDefault())
						},
						dateInMillis,
						dateInMillis,
						DateUtils.FORMAT_SHOW_DATE or
								DateUtils.FORMAT_NO_YEAR or
								DateUtils.FORMAT_ABBREV_MONTH,
						"")

		return formattedDate.toString()
	}

	fun formatDateAbbreviated(dateInMillis: Long): String {
		val formattedDate =
				DateUtils.formatDateRange(
						context,
						StringBuilder(50).run {
							Formatter(this, Locale.getDefault())
						},
						dateInMillis,
						dateInMillis,
						DateUtils.FORMAT_SHOW_DATE or
								DateUtils.FORMAT_SHOW_YEAR or
								DateUtils.FORMAT_ABBREV_MONTH,
						"")

		return formattedDate.toString()
	}

	fun formatDateRange(startDate: Long, endDate: Long): String {
		val start = formatDate(startDate)
		val end = formatDate(endDate)

		// Start and end are compared as text without the year, so a range that falls on one day
		// collapses to a single date that does show the year.
		return if (start == end) {
			formatDateAbbreviated(endDate)
		} else {
			context.getString(R.string.events_dates, start, end)
		}
	}

	fun isInFuture(dateInMillis: Long): Boolean {
		val cal = timeUtils.getCalendar()

		cal.timeInMillis = dateInMillis

		// The comparison is strict, so a time equal to the second calendar's time is not in the
		// future.
		return cal.time.after(timeUtils.getCalendar().time)
	}

	fun isInPast(dateInMillis: Long): Boolean {
		val cal = timeUtils.getCalendar()

		cal.timeInMillis = dateInMillis

		return cal.time.before(timeUtils.getCalendar().time)
	}

	fun isWithinRange(startDate: Long, endDate: Long): Boolean {
		// True only when the start is strictly before, and the end strictly after, the comparison
		// times.
		return isInPast(startDate) && isInFuture(endDate)
	}

	fun isTomorrow(dateInMillis: Long): Boolean {
		val cal = GregorianCalendar()
		// shift by the default time zone's current offset
		cal.timeInMillis = dateInMillis - TimeZone.getDefault().getOffset(System.currentTimeMillis())

		val timeDay = cal.get(Calendar.DAY_OF_YEAR)
		val timeYear = cal.get(Calendar.YEAR)
		cal.timeInMillis = timeUtils.getCurrentTimeMillis()
		// Adding to DAY_OF_YEAR rolls over into the next year, so on 31 December the target
		// becomes 1 January of the following year, which is why the year is checked too.
		cal.add(Calendar.DAY_OF_YEAR, 1)

		// Matches when the shifted date's day-of-year and year equal those of the day after today.
		return timeDay == cal.get(Calendar.DAY_OF_YEAR) &&
				timeYear == cal.get(Calendar.YEAR)
	}
}
