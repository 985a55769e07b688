package com.dradatro.android.events

import android.annotation.SuppressLint
import org.threeten.bp.Instant
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.ceil

@Suppress("MagicNumber")
internal class EventsTimeUtils {

    /**
     * time offset between platform device time on UTC (in milliseconds)
     */
    val timeOffset: Long = getTimeZoneOffset()

    /**
     * @return The number of days between both timestamps.
     */
    fun daysBetween(startTimestamp: Long, endTimestamp: Long): Int {
        // Argument order does not matter; the difference is truncated to whole days, e.g. 47 hours
        // gives 1.
        return TimeUnit.DAYS.convert(
            abs(startTimestamp - endTimestamp),
            TimeUnit.MILLISECONDS
        )
            .toInt()
    }

    /**
     * Calculates the ceil of days between startTimestamp and endTimestamp.
     * 1 hour = 1 day.
     * 23 hours = 1 day.
     * 24 hours plus 1 ms = 2 days.
     */
    fun ceilDaysBetween(startTimestamp: Long, endTimestamp: Long): Int {
        // Fractional days, so 25 hours gives about 1.04 and ceil yields 2; if end precedes start
        // the result is zero or negative.
        val startDays = (startTimestamp).toDays()
        val endDays = (endTimestamp).toDays()

        return ceil(endDays - startDays).toInt()
    }

    /**
     * @return this timestamp in milliseconds as a fractional number of days
     */
    fun Long.toDays(): Double =
        (toDouble() / 1000.0).let { it / 60.0 }.let { it / 60.0 }.let { it / 24 }

    @SuppressLint("SimpleDateFormat")
    fun monthName(timestamp: Long): String {
        val timeStampCalendar = GregorianCalendar().apply {
            timeInMillis = timestamp - getTimeZoneOffset(timestamp)
        }
        // A new formatter per call, so no instance is shared between threads; "MMM" yields the
        // short month name in the default locale.
        val formatter = SimpleDateFormat("MMM")

        return formatter.format(timeStampCalendar.time)
    }

    /**
     * Returns a check on whether or not these two timestamps are within the same year.
     * */
    fun isSameYear(startTimestamp: Long, endTimestamp: Long): Boolean {
        // Each access to adjustedCalendar builds a new Calendar, so start and end never share an
        // instance.
        val startCalendar = adjustedCalendar.apply {
            timeInMillis = startTimestamp
        }
        val startYear = startCalendar.get(Calendar.YEAR)

        val endCalendar = adjustedCalendar.apply {
            timeInMillis = endTimestamp
        }
        val endYear = endCalendar.get(Calendar.YEAR)

        return startYear == endYear
    }

    val adjustedCalendar: Calendar
        get() = Calendar.getInstance().apply {
            timeInMillis = currentTimeMillis
        }

    /**
     * Device clock plus the offset captured at construction, e.g. +3600000 ms at UTC+1.
     */
    val currentTimeMillis: Long
        get() = System.currentTimeMillis() + timeOffset

    companion object {
        /**
         * Offset at the given instant, so daylight saving then in effect is included; defaults to
         * now.
         */
        fun getTimeZoneOffset(timeMs: Long = Instant.now().toEpochMilli()) =
            GregorianCalendar().apply {
                timeInMillis = timeMs
            }
                .let { cal -> TimeZone.getDefault().getOffset(cal.timeInMillis).toLong() }
    }
}
