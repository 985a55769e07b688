package com.dradatro.android.events.ui.formatter

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.text.format.DateUtils
import com.dradatro.android.events.EventsTimeUtils
import com.dradatro.android.events.R
import com.dradatro.android.sporttypes.SportType
import java.util.Calendar
import java.util.Formatter
import java.util.GregorianCalendar
import java.util.Locale

/**
 * Formats dates and sport types of events.
 *
 * @param application used for its application context.
 * @param timeUtils provides the calendars and the time offset used for the comparisons.
 */
open class EventsFormatter(application: Application, private val timeUtils: EventsTimeUtils) {
    private val context: Context = application.applicationContext

    /**
     * Get the formatted text of the supported sport types.
     *
     * @return formatted text which contains the supported sport types.
     */
    fun formatSportTypes(supportedSportTypes: List<Int>) =
        if (supportedSportTypes.size == 1) {
            // A single sport type is returned as is, without going through the separator join. An
            // empty list gives an empty string from TextUtils.join.
            SportType.c(context, supportedSportTypes.first())
        } else {
            TextUtils.join(
                context.getString(R.string.events_list_separators),
                supportedSportTypes.map { SportType.c(context, it) }
            )
        }

    /**
     * Start and end are the same instant, so a single date is printed: abbreviated month, no year.
     * A new Formatter is made on every call, so no buffer is shared between calls.
     */
    fun formatDateWithWeekday(milliseconds: Long): String =
        DateUtils.formatDateRange(
            context,
            Formatter(StringBuilder(50), Locale.getDefault()),
            milliseconds,
            milliseconds,
            DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR,
            ""
        ).toString()

    fun formatDate(milliseconds: Long): String =
        DateUtils.formatDateRange(
            context,
            Formatter(StringBuilder(50), Locale.getDefault()),
            milliseconds,
            milliseconds,
            DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR,
            ""
        ).toString()

    /**
     * If both ends print the same day without a year, only one date is shown, with its year.
     * Otherwise both dates go into the events_dates string.
     */
    fun formatDateRange(timeFrom: Long, timeTo: Long): String {
        val formattedDateFrom = formatDateWithWeekday(timeFrom)
        val formattedDateTo = formatDateWithWeekday(timeTo)

        if (formattedDateFrom == formattedDateTo) {
            return formatDate(timeTo)
        }

        return context.getString(R.string.events_dates, formattedDateFrom, formattedDateTo)
    }

    /**
     * The comparison is strict, so a time equal to the current adjusted time is neither in the
     * future nor in the past.
     */
    fun isInFuture(time: Long) = (timeUtils.adjustedCalendar.apply { timeInMillis = time }.time.after(timeUtils.adjustedCalendar.time))

    fun isInPast(time: Long) = (timeUtils.adjustedCalendar.apply { timeInMillis = time }.time.before(timeUtils.adjustedCalendar.time))

    /**
     * Both bounds are exclusive, so an event that starts exactly now is not ongoing yet.
     */
    fun isOngoing(timeFrom: Long, timeTo: Long) = isInPast(timeFrom) && isInFuture(timeTo)

    fun isTomorrow(time: Long): Boolean {
        val timeOffset = EventsTimeUtils.timeOffset(time)
        val calendar = GregorianCalendar().apply { timeInMillis = time - timeOffset }
        val dayOfYear = calendar[Calendar.DAY_OF_YEAR]
        val year = calendar[Calendar.YEAR]

        // the same calendar is reused for the current time, moved on to the next day
        calendar.timeInMillis = timeUtils.currentTimeMillis
        calendar.add(Calendar.DAY_OF_YEAR, 1)

        // Tomorrow has the next day's day of year and year, also across the turn of a year.
        return dayOfYear == calendar[Calendar.DAY_OF_YEAR] && year == calendar[Calendar.YEAR]
    }
}
