/*
 * Turns event timestamps into localized date text and compares them with the current time from
 * EventsTimeUtils. formatDateRange shows either one full date or two year-less dates joined by a
 * string resource, and isOngoing combines the two strict past and future checks.
 */
package com.dradatro.android.events.view.formatter

import android.app.Application
import android.text.format.DateUtils
import com.dradatro.android.events.EventsTimeUtils
import com.dradatro.android.events.R
import java.util.Formatter
import java.util.Locale

internal open class EventsFormatter(application: Application,
                                    val timeUtils: EventsTimeUtils) {

    private val context = application.applicationContext

    /**
     * Passing the same timestamp as start and end yields one abbreviated date without the year.
     */
    fun formatDate(timestamp: Long): String {
        return DateUtils.formatDateRange(
            context,
            Formatter(StringBuilder(50), Locale.getDefault()),
            timestamp,
            timestamp,
            DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR,
            ""
        ).toString()
    }

    fun formatDateRange(fromTimestamp: Long, toTimestamp: Long): String {
        // Only when both timestamps share day, month and year is a single date shown, and that
        // date includes its year.
        if (timeUtils.isSameDay(fromTimestamp, toTimestamp)
            && timeUtils.getMonth(fromTimestamp) == timeUtils.getMonth(toTimestamp)
            && timeUtils.getYear(fromTimestamp) == timeUtils.getYear(toTimestamp)
        ) {
            return DateUtils.formatDateRange(
                context,
                Formatter(StringBuilder(50), Locale.getDefault()),
                toTimestamp,
                toTimestamp,
                DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR,
                ""
            ).toString()
        } else {
            // Otherwise, for example two different days of one month, each end is formatted by
            // formatDate without a year and placed into the events_dates resource.
            return context.getString(R.string.events_dates, formatDate(fromTimestamp), formatDate(toTimestamp))
        }
    }

    /**
     * The comparison is strict, so a timestamp equal to the current time counts as neither future
     * nor past.
     */
    fun isInFuture(date: Long): Boolean {
        val dateToScan = timeUtils.getCalendar().also { it.timeInMillis = date }.time
        return dateToScan.after(timeUtils.getCalendar().time)
    }

    fun isInPast(date: Long): Boolean {
        val dateToScan = timeUtils.getCalendar().also { it.timeInMillis = date }.time
        return dateToScan.before(timeUtils.getCalendar().time)
    }

    /**
     * True only while now lies strictly between start and end.
     */
    fun isOngoing(fromTimestamp: Long, toTimestamp: Long): Boolean {
        return isInPast(fromTimestamp) && isInFuture(toTimestamp)
    }
}
