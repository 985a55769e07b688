/*
 * Helpers that turn epoch milliseconds into calendar day counts, month names, a UTC calendar and
 * the device's current UTC offset. All are stateless companion functions, so they can be called in
 * any order, but each chooses its own time zone, as noted per function.
 */
package com.dradatro.android.events.domain.dates

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

class EventsTimeUtils {
    companion object {
        /**
         * Start is read in UTC and end in the given zone, then only the dates are compared, and
         * the absolute value makes argument order irrelevant. With start 0 and end 86_400_000 in
         * UTC, the result is 1. With a -05:00 zone, the end falls at 19:00 on the first day, so
         * the result is 0.
         */
        fun daysBetween(startMillis: Long, endMillis: Long, offset: ZoneId): Int {
            val startTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(startMillis), ZoneOffset.UTC)
            val endTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(endMillis), offset)
            val startDate = startTime.toLocalDate()
            val endDate = endTime.toLocalDate()
            return abs(ChronoUnit.DAYS.between(startDate, endDate).toInt())
        }

        @SuppressLint("SimpleDateFormat")
        fun getMonthShortName(timeMillis: Long): String {
            val instant = Instant.ofEpochMilli(timeMillis)
            val localDateTime = LocalDateTime.ofInstant(instant, ZoneOffset.UTC)
            val localDate = localDateTime.toLocalDate()
            return localDate.format(DateTimeFormatter.ofPattern("MMM", Locale.getDefault()))
        }

        /**
         * Formats in the default time zone with the standalone month form.
         */
        fun getMonthName(timeMillis: Long): String {
            return SimpleDateFormat("LLLL", Locale.getDefault()).format(Date(timeMillis)) ?: ""
        }

        fun getUtcCalendar() = Calendar.getInstance(Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }

        /**
         * Returns milliseconds, including any daylight saving in effect now; a +02:00 zone gives
         * 7_200_000.
         */
        fun getCurrentTimeZoneOffset(): Long {
            val utc = Instant.now().toEpochMilli()
            val calendar = GregorianCalendar()
            calendar.timeInMillis = utc
            return TimeZone.getDefault().getOffset(calendar.timeInMillis).toLong()
        }
    }
}
