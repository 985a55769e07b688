/*
 * Turns event data into display text: sport icons and names, dates, distance or duration metrics,
 * and status lines such as ends today or starts in N days. Dates are formatted in UTC. The time
 * checks compare an event timestamp, read as UTC wall-clock time, with the current time in a given
 * local zone. The companion entry points supply the current time and the system default zone, then
 * call the instance checks; getEventStatusText walks through them in a fixed order to choose one
 * text. Only the application context is kept, and it is used to resolve resources.
 */
package com.dradatro.android.events.features.ui.formatter

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.text.format.DateUtils
import com.dradatro.android.challenges.base.ChallengeFormatter
import com.dradatro.android.events.domain.dates.EventsTimeUtils
import com.dradatro.android.events.domain.entities.events.EventMetric
import com.dradatro.android.formatter.BaseUserRepoFormatter
import com.dradatro.android.formatter.DistanceFormatter
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.formatter.FractionDigits
import com.dradatro.android.formatter.TimeFormatter
import com.dradatro.android.formatter.ZeroFormatter
import com.dradatro.android.results.lite.R
import com.dradatro.android.sporttypes.SportType
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Formatter
import java.util.Locale

open class EventsFormatter(app: Application,
                           val eventsTime: EventsTimeUtils) : BaseUserRepoFormatter() {

    val context: Context = app.applicationContext

    /**
     * A list with more than one activity gets R.drawable.flash_32; otherwise the icon is the first
     * activity's default icon, with 0 passed when the list is empty.
     */
    fun getSportIcon(activities: List<Int>): Int {
        return if (activities.size > 1) R.drawable.flash_32
        else SportType.getDefaultIconResId(context, activities.firstOrNull() ?: 0)
    }

    /**
     * Exactly one activity gives its plain name; any other count joins the names with the
     * localized separator, so an empty list gives an empty string.
     */
    fun getSportNames(activities: List<Int>): String =
            if (activities.size == 1) SportType.getName(activities.first(), context)
            else {
                val separator = context.getString(R.string.events_list_separators)
                TextUtils.join(separator, activities.map { SportType.getName(it, context) }.toTypedArray())
            }

    /**
     * Start and end are the same instant, so a single day and abbreviated month with no year is
     * produced, read in UTC; each call uses a fresh Formatter, so calls never share a buffer.
     */
    fun getDateString(date: Long) = DateUtils.formatDateRange(
            context,
            Formatter(StringBuilder(50), Locale.getDefault()),
            date,
            date,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_ABBREV_MONTH,
            "UTC").toString()

    /**
     * Same as getDateString but with the year; the ended status text uses it.
     */
    fun getFullDate(date: Long) = DateUtils.formatDateRange(
            context,
            Formatter(StringBuilder(50), Locale.getDefault()),
            date,
            date,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_MONTH,
            "UTC").toString()

    /**
     * Distances choose their fraction digits from the value; every other metric is shown as an
     * HH_MM duration with zeros removed.
     */
    fun formatMetric(metric: EventMetric, value: Long, userDefinedMetricPrecision: Boolean): String {
        return when (metric) {
            //TODO check this KM
            EventMetric.DISTANCES_EVENT -> {
                val meterValue = value.toFloat()
                // kmValue keeps only the fractional part of value divided by 1609.344, and
                // kmRemainder is that fraction rounded to two decimals, times 100. Example: value
                // 1609 gives about 0.9998, which rounds to 1.00, so kmRemainder is 100 and ZERO
                // digits are chosen.
                val kmValue = (value.toDouble() / 1609.344f) % 1
                val kmRemainder = BigDecimal(kmValue).setScale(2, RoundingMode.HALF_EVEN).toDouble() * 100

                // With userDefinedMetricPrecision the raw metres decide: 5000 gives ZERO, 5500
                // gives ONE, 5250 gives TWO. Without it the remainder decides: 99 or more gives
                // ZERO, a multiple of 10 (including 0) gives ONE, anything else gives TWO.
                val digitsToFormat = when {
                    userDefinedMetricPrecision && meterValue % 1000f == 0f -> FractionDigits.ZERO
                    userDefinedMetricPrecision && meterValue % 100f == 0f -> FractionDigits.ONE
                    userDefinedMetricPrecision -> FractionDigits.TWO
                    !userDefinedMetricPrecision && kmRemainder >= 99.0 -> FractionDigits.ZERO
                    !userDefinedMetricPrecision && kmRemainder % 10 == 0.0 -> FractionDigits.ONE
                    else -> FractionDigits.TWO
                }

                // The metre value itself is formatted; the division above only selects the
                // precision.
                DistanceFormatter.formatDistanceWithUnit(
                        meterValue,
                        digitsToFormat,
                        context
                )
            }
            else -> DurationFormatter.formatDurationLocalized(context, value, TimeFormatter.HH_MM, ZeroFormatter.REMOVE_ALL_ZERO)
        }
    }

    /**
     * now becomes local wall-clock time in offset, while longDate is read as UTC wall-clock time,
     * so two clock readings are compared, not two instants. Example: at 10:00 local in a UTC+2
     * zone, a date stamped 09:00 UTC is no longer ahead, so the result is false.
     */
    fun isBeforeDate(longDate: Long, now: Long, offset: ZoneId): Boolean {
        val startTimeLocal = LocalDateTime.ofInstant(Instant.ofEpochMilli(now), offset)
        val endDateUTC = LocalDateTime.ofInstant(Instant.ofEpochMilli(longDate), ZoneOffset.UTC)
        return startTimeLocal.isBefore(endDateUTC)
    }

    /**
     * This is the exact complement of isBeforeDate: it is true when the date is earlier than or
     * equal to local now.
     */
    fun isDatePast(longDate: Long, now: Long, offset: ZoneId): Boolean {
        val startTimeLocal = LocalDateTime.ofInstant(Instant.ofEpochMilli(now), offset)
        val endDateUTC = LocalDateTime.ofInstant(Instant.ofEpochMilli(longDate), ZoneOffset.UTC)
        return endDateUTC.isBefore(startTimeLocal) || startTimeLocal == endDateUTC
    }

    /**
     * True once the start has been reached and while the end is still ahead; an event whose end
     * equals now counts as over, not ongoing.
     */
    fun isOngoing(longStartDate: Long, longEndDate: Long, now: Long, offset: ZoneId): Boolean {
        return isDatePast(longStartDate, now, offset) && isBeforeDate(longEndDate, now, offset)
    }

    /**
     * Compares the year and day of year of the UTC-read date with local now, ignoring the time of
     * day.
     */
    private fun isToday(longDate: Long, now: Long, timeZone: ZoneId): Boolean {
        val currentTimeLocal = LocalDateTime.ofInstant(Instant.ofEpochMilli(now), timeZone)
        val localDateUTC = LocalDateTime.ofInstant(Instant.ofEpochMilli(longDate), ZoneOffset.UTC)
        return localDateUTC.dayOfYear == currentTimeLocal.dayOfYear && localDateUTC.year == currentTimeLocal.year
    }

    /**
     * The day after today's date, so a 1 January date is tomorrow relative to 31 December.
     */
    private fun isTomorrow(longDate: Long, now: Long, timeZone: ZoneId): Boolean {
        val currentTimeLocal = LocalDateTime.ofInstant(Instant.ofEpochMilli(now), timeZone)
        val localDateUTC = LocalDateTime.ofInstant(Instant.ofEpochMilli(longDate), ZoneOffset.UTC)
        return localDateUTC.toLocalDate() == currentTimeLocal.toLocalDate().plusDays(1)
    }

    companion object {

        @JvmStatic
        fun getEventStatusText(eventsFormatter: EventsFormatter, startTime: Long, endTime: Long): String {
            val now = System.currentTimeMillis()
            val timeZone = ZoneId.systemDefault()
            // with lets the companion call the private isToday and isTomorrow on the given
            // instance.
            return with (eventsFormatter) {
                // The checks run in order, so an ended event never reports as ongoing, and an
                // ongoing one never reports a start.
                when {
                    isDatePast(endTime, now, timeZone) -> context.getString(R.string.events_date_over, getFullDate(endTime))
                    isOngoing(startTime, endTime, now, timeZone) -> {
                        when {
                            isToday(endTime, now, timeZone) -> context.getString(R.string.events_ends_today)
                            isTomorrow(endTime, now, timeZone) -> context.getString(R.string.events_ends_tomorrow)
                            else -> context.resources.getString(R.string.events_ends_in, EventsTimeUtils.daysBetween(endTime, now, timeZone))
                        }
                    }
                    isTomorrow(startTime, now, timeZone) -> context.getString(R.string.events_starts_tomorrow)
                    else -> {
                        // Reaching here means the end is still ahead, the start has not been
                        // reached and the start is not tomorrow. eventStartDateLocalDateTime holds
                        // now in the local zone. A start later on the same day gives one of the
                        // today texts; any other start gives the days-until-start text.
                        val eventStartDateLocalDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(now), timeZone)
                        val eventStartDateUTC = LocalDateTime.ofInstant(Instant.ofEpochMilli(startTime), ZoneOffset.UTC)
                        if (eventStartDateUTC.dayOfYear == eventStartDateLocalDateTime.dayOfYear &&
                            eventStartDateUTC.year == eventStartDateLocalDateTime.year && eventStartDateUTC.isAfter(eventStartDateLocalDateTime)
                        ) {
                            when {
                                // An event that also ends today reads as taking place today rather
                                // than starting today.
                                isToday(endTime, now, timeZone) -> context.getString(R.string.events_takes_place_today)
                                else -> context.getString(R.string.events_starts_today)
                            }
                        } else {
                            context.resources.getString(R.string.events_starts_in, EventsTimeUtils.daysBetween(startTime, now, timeZone))
                        }
                    }
                }
            }
        }

        /**
         * Uses the same current-time and default-zone setup as the event helpers, then delegates
         * to the ChallengeFormatter's own isBeforeDate.
         */
        @JvmStatic
        internal fun isChallengeUpcoming(challengeFormatter: ChallengeFormatter, startTime: Long): Boolean {
            val now = System.currentTimeMillis()
            val timeZone = ZoneId.systemDefault()
            return challengeFormatter.isBeforeDate(startTime, now, timeZone)
        }

        @JvmStatic
        internal fun hasChallengeEnded(challengeFormatter: ChallengeFormatter, endTime: Long): Boolean {
            val now = System.currentTimeMillis()
            val timeZone = ZoneId.systemDefault()
            return challengeFormatter.isDatePast(endTime, now, timeZone)
        }

        /**
         * These wrappers fix now to System.currentTimeMillis() and the zone to the system default,
         * so their results change with the clock and the device's time zone.
         */
        @JvmStatic
        fun isEventOngoing(eventsFormatter: EventsFormatter, startTime: Long, endTime: Long): Boolean {
            val now = System.currentTimeMillis()
            val timeZone = ZoneId.systemDefault()
            return eventsFormatter.isOngoing(startTime, endTime, now, timeZone)
        }

        @JvmStatic
        fun hasEventEnded(eventsFormatter: EventsFormatter, endTime: Long): Boolean {
            val now = System.currentTimeMillis()
            val timeZone = ZoneId.systemDefault()
            return eventsFormatter.isDatePast(endTime, now, timeZone)
        }
    }
}
