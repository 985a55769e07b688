package com.dradatro.android.formatter

import android.content.Context
import android.icu.util.Calendar
import android.text.format.DateUtils
import com.dradatro.android.results.lite.R
import java.util.Date
import kotlin.NoWhenBranchMatchedException

/**
 * Formats durations and relative times into strings.
 */
object DurationFormatter {

    /**
     * The clock string of [durationMs], as [formatDuration] gives it.
     */
    @JvmStatic
    fun format(durationMs: Long): String = formatDuration(durationMs)

    /**
     * A duration with localized unit labels, as [formatDurationLocalized] gives it.
     */
    @JvmStatic
    fun format(c: Context, durationMs: Long, hoursFormatter: TimeFormatter, minutesSecondsFormatter: ZeroFormatter): String =
        formatDurationLocalized(c, durationMs, hoursFormatter, minutesSecondsFormatter)

    /**
     * Formats [durationMs] as a clock string such as "05:07" or "01:05:07", leaving out hours when zero.
     */
    @JvmStatic
    fun formatDuration(durationMs: Long): String {
        // Shows hours only when non-zero, with seconds, e.g. 307000 ms gives "05:07" and 3907000
        // ms gives "01:05:07".
        return formatClock(durationMs, true, true, false)
    }

    /**
     * Formats a duration with localized unit labels.
     * [hoursFormatter] chooses the units shown, [minutesSecondsFormatter] which zero-valued units are left out.
     */
    @JvmStatic
    fun formatDurationLocalized(c: Context, durationMs: Long,
                                hoursFormatter: TimeFormatter,
                                minutesSecondsFormatter: ZeroFormatter): String {
        // Integer division drops the milliseconds, so 1999 ms counts as 1 second.
        val seconds = durationMs / 1000
        val days = seconds / (3600 * 24)
        // The first four TimeFormatter values show days, so hours wrap at 24
        val hours = when (hoursFormatter.ordinal) {
            // With 90000 s, ordinals 0 to 3 give 1 day and 1 hour; the others give 25 hours.
            0, 1, 2, 3 -> seconds / 3600 % 24
            else -> seconds / 3600
        }
        // Minutes wrap at 60 only when hours are shown, and seconds only when minutes are shown.
        val minutes = when (hoursFormatter.ordinal) {
            5, 8 -> seconds / 60
            else -> seconds / 60 % 60
        }
        val restSecondsValue = when (hoursFormatter.ordinal) {
            9 -> seconds
            else -> seconds % 60
        }

        // Dispatch by the ordinal of ZeroFormatter, then by the ordinal of TimeFormatter
        return when (minutesSecondsFormatter.ordinal) {
            // Leading zero units are dropped, first days and then hours, while trailing zero units
            // stay.
            0 -> when (hoursFormatter.ordinal) {
                0 ->
                    if (days == 0L) {
                        if (hours == 0L) {
                            formatMinutesOrSeconds(minutes, restSecondsValue, c)
                        } else {
                            formatHoursMinutesSeconds(hours, minutes, c, restSecondsValue)
                        }
                    } else {
                        formatDaysHoursMinutesSeconds(days, hours, minutes, restSecondsValue, c)
                    }
                1 ->
                    if (days == 0L) {
                        formatHoursOrMinutes(hours, minutes, c)
                    } else {
                        formatDaysHoursMinutes(days, hours, c, minutes)
                    }
                2 ->
                    if (days == 0L) {
                        // Hours need no wrapping here because days are zero.
                        c.getString(R.string.duration_format_one_value, hours.formatPadded(false), c.getString(R.string.duration_hh))
                    } else {
                        formatDaysAndHours(days, hours, c)
                    }
                3 -> c.getString(R.string.duration_format_one_value, days.formatPadded(false), c.getString(R.string.duration_dd))
                // Hours are not wrapped at 24 for this ordinal, so 90000 s shows 25 hours.
                4 -> c.getString(R.string.duration_format_one_value, hours.formatPadded(false), c.getString(R.string.duration_hh))
                5 -> c.getString(R.string.duration_format_one_value, minutes.formatPadded(false), c.getString(R.string.duration_min))
                6 -> formatHoursOrMinutes(hours, minutes, c)
                7 ->
                    if (hours == 0L) {
                        formatMinutesOrSeconds(minutes, restSecondsValue, c)
                    } else {
                        formatHoursMinutesSeconds(hours, minutes, c, restSecondsValue)
                    }
                8 -> formatMinutesOrSeconds(minutes, restSecondsValue, c)
                9 -> c.getString(R.string.duration_format_one_value, restSecondsValue.formatPadded(false), c.getString(R.string.duration_sec))
                else -> throw NoWhenBranchMatchedException()
            }
            // Trailing zero units are dropped, from seconds upward. Days stay even when zero.
            1 -> when (hoursFormatter.ordinal) {
                0 ->
                    if (restSecondsValue == 0L) {
                        if (minutes == 0L) {
                            // Argument order is hours then days, reverse of the other helpers.
                            formatDaysOrHours(hours, days, c)
                        } else {
                            formatDaysHoursMinutes(days, hours, c, minutes)
                        }
                    } else {
                        formatDaysHoursMinutesSeconds(days, hours, minutes, restSecondsValue, c)
                    }
                1 ->
                    if (minutes == 0L) {
                        formatDaysOrHours(hours, days, c)
                    } else {
                        formatDaysHoursMinutes(days, hours, c, minutes)
                    }
                2 -> formatDaysOrHours(hours, days, c)
                3 -> c.getString(R.string.duration_format_one_value, days.formatPadded(false), c.getString(R.string.duration_dd))
                4 -> c.getString(R.string.duration_format_one_value, hours.formatPadded(false), c.getString(R.string.duration_hh))
                5 -> c.getString(R.string.duration_format_one_value, minutes.formatPadded(false), c.getString(R.string.duration_min))
                6 -> formatMinutesOrHours(minutes, hours, c)
                7 ->
                    if (restSecondsValue == 0L) {
                        formatMinutesOrHours(minutes, hours, c)
                    } else {
                        formatHoursMinutesSeconds(hours, minutes, c, restSecondsValue)
                    }
                8 ->
                    if (restSecondsValue == 0L) {
                        c.getString(R.string.duration_format_one_value, minutes.formatPadded(false), c.getString(R.string.duration_min))
                    } else {
                        c.getString(R.string.duration_format_two_values, minutes.formatPadded(false), c.getString(R.string.duration_min), restSecondsValue.formatPadded(true), c.getString(R.string.duration_sec))
                    }
                9 -> c.getString(R.string.duration_format_one_value, restSecondsValue.formatPadded(false), c.getString(R.string.duration_sec))
                else -> throw NoWhenBranchMatchedException()
            }
            // Zero units are dropped from both ends where the branch checks them.
            2 -> when (hoursFormatter.ordinal) {
                0 ->
                    if (days == 0L) {
                        formatDurationFull(hours, minutes, c, restSecondsValue)
                    } else if (restSecondsValue == 0L) {
                        if (minutes == 0L) {
                            formatDaysOrHours(hours, days, c)
                        } else {
                            formatDaysHoursMinutes(days, hours, c, minutes)
                        }
                    } else {
                        formatDaysHoursMinutesSeconds(days, hours, minutes, restSecondsValue, c)
                    }
                1 ->
                    if (days == 0L) {
                        if (hours == 0L) {
                            c.getString(R.string.duration_format_one_value, minutes.formatPadded(false), c.getString(R.string.duration_min))
                        } else if (minutes == 0L) {
                            c.getString(R.string.duration_format_one_value, hours.formatPadded(false), c.getString(R.string.duration_hh))
                        } else {
                            // Minutes are zero-padded here, e.g. 1 hour 5 minutes shows minutes as
                            // "05".
                            formatHoursMinutesPadded(c, hours, minutes)
                        }
                    } else {
                        if (minutes == 0L) {
                            formatDaysOrHours(hours, days, c)
                        } else {
                            formatDaysHoursMinutes(days, hours, c, minutes)
                        }
                    }
                2 ->
                    if (days == 0L) {
                        c.getString(R.string.duration_format_one_value, hours.formatPadded(false), c.getString(R.string.duration_hh))
                    } else {
                        formatDaysOrHours(hours, days, c)
                    }
                3 -> c.getString(R.string.duration_format_one_value, days.formatPadded(false), c.getString(R.string.duration_dd))
                4 -> c.getString(R.string.duration_format_one_value, hours.formatPadded(false), c.getString(R.string.duration_hh))
                5 -> c.getString(R.string.duration_format_one_value, minutes.formatPadded(false), c.getString(R.string.duration_min))
                6 ->
                    if (hours == 0L) {
                        c.getString(R.string.duration_format_one_value, minutes.formatPadded(false), c.getString(R.string.duration_min))
                    } else if (minutes == 0L) {
                        c.getString(R.string.duration_format_one_value, hours.formatPadded(false), c.getString(R.string.duration_hh))
                    } else {
                        // Unlike the other hours-and-minutes branches, minutes are not zero-padded
                        // here.
                        formatHoursAndMinutes(c, hours, minutes, false)
                    }
                7 -> formatDurationFull(hours, minutes, c, restSecondsValue)
                8 -> formatMinutesOrSecondsFull(minutes, restSecondsValue, c)
                9 -> c.getString(R.string.duration_format_one_value, restSecondsValue.formatPadded(false), c.getString(R.string.duration_sec))
                else -> throw NoWhenBranchMatchedException()
            }
            // Every unit of the chosen range is shown, including zeros.
            3 -> when (hoursFormatter.ordinal) {
                0 -> formatDaysHoursMinutesSeconds(days, hours, minutes, restSecondsValue, c)
                1 -> formatDaysHoursMinutes(days, hours, c, minutes)
                2 -> formatDaysAndHours(days, hours, c)
                3 -> c.getString(R.string.duration_format_one_value, days.formatPadded(false), c.getString(R.string.duration_dd))
                4 -> c.getString(R.string.duration_format_one_value, hours.formatPadded(false), c.getString(R.string.duration_hh))
                5 -> c.getString(R.string.duration_format_one_value, minutes.formatPadded(false), c.getString(R.string.duration_min))
                6 -> formatHoursMinutesPadded(c, hours, minutes)
                7 -> formatHoursMinutesSeconds(hours, minutes, c, restSecondsValue)
                8 -> formatMinutesAndSeconds(minutes, restSecondsValue, c)
                9 -> c.getString(R.string.duration_format_one_value, restSecondsValue.formatPadded(false), c.getString(R.string.duration_sec))
                else -> throw NoWhenBranchMatchedException()
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Formats a duration as a clock string such as "05:07", "01:05" or "01:05:07".
     *
     * @param durationMs  total duration given in milliseconds.
     * @param showHours   if `true`, hours are left out when zero and [showSeconds] decides whether seconds follow the hours
     * @param showSeconds if `false` and [showHours] is set, a duration with hours is shown as hours and minutes only
     * @param cutHours    if `true` and [showHours] is not set, hours are left out when zero
     */
    @JvmStatic
    fun formatClock(durationMs: Long, showHours: Boolean, showSeconds: Boolean, cutHours: Boolean): String {
        val seconds = durationMs / 1000
        // Hours are not wrapped at 24, so a 25-hour duration gives "25:00:00".
        val h = seconds / 3600
        val m = seconds / 60 % 60
        val s = seconds % 60

        return when {
            showHours -> {
                when {
                    // With showHours set, zero hours always give "mm:ss", whatever showSeconds
                    // says.
                    h == 0L -> String.format("%1\$02d:%2\$02d", m, s)
                    showSeconds -> String.format("%1\$02d:%2\$02d:%3\$02d", h, m, s)
                    else -> String.format("%1\$02d:%2\$02d", h, m)
                }
            }
            // cutHours only matters when showHours is not set.
            cutHours && h == 0L -> String.format("%1\$02d:%2\$02d", m, s)
            else -> String.format("%1\$02d:%2\$02d:%3\$02d", h, m, s)
        }
    }

    /**
     * Formats days alone when [hours] is zero, else days and hours.
     * @param hours the hours
     * @param days the days
     * @param context the context
     * @return the string value
     */
    private fun formatDaysOrHours(hours: Long, days: Long, context: Context): String {
        // Hours come before days in this signature; callers must keep that order.
        return if (hours == 0L) {
            context.getString(R.string.duration_format_one_value, days.formatPadded(false), context.getString(R.string.duration_dd))
        } else {
            formatDaysAndHours(days, hours, context)
        }
    }

    /**
     * Calculates the difference between two time values given in milliseconds.
     * @param then the start time in milliseconds
     * @param until the time up until when the difference should be calculated
     * @param field the calendar field in which the difference is measured
     * @return the difference between [then] and [until] in the given field
     * @see Calendar
     */
    @JvmStatic
    fun getFieldDifference(then: Long,
                           until: Long,
                           field: Int): Int {
        // A new calendar is made per call because ICU fieldDifference advances the calendar toward
        // the target as a side effect. It uses the default time zone.
        val startDateCalendar = Calendar.getInstance().also {
            it.time = Date(then)
        }
        val endCalendarDate = Date(until)
        return startDateCalendar.fieldDifference(endCalendarDate, field)
    }

    /**
     * Formats seconds alone when [minutes] is zero, else minutes and seconds.
     * @param minutes the minutes
     * @param seconds the seconds
     * @param context the context
     * @return the formatted string value
     */
    private fun formatMinutesOrSeconds(minutes: Long,
                                       seconds: Long,
                                       context: Context): String {
        return if (minutes == 0L) {
            context.getString(R.string.duration_format_one_value, seconds.formatPadded(false), context.getString(R.string.duration_sec))
        } else {
            formatMinutesAndSeconds(minutes, seconds, context)
        }
    }

    /**
     * The leading value is unpadded and the following one is padded to two digits, e.g. 5 and 7
     * become "5" and "07".
     */
    private fun formatMinutesAndSeconds(m: Long, s: Long, context: Context) = context.getString(R.string.duration_format_two_values, m.formatPadded(false), context.getString(R.string.duration_min), s.formatPadded(true), context.getString(R.string.duration_sec))

    /**
     * Formats minutes and seconds, leaving out whichever of them is zero.
     * @param m the minutes
     * @param s the seconds
     * @param context the context
     * @return the formatted string value
     */
    private fun formatMinutesOrSecondsFull(m: Long, s: Long, context: Context) = when {
        m == 0L -> context.getString(R.string.duration_format_one_value, s.formatPadded(false), context.getString(R.string.duration_sec))
        s == 0L -> context.getString(R.string.duration_format_one_value, m.formatPadded(false), context.getString(R.string.duration_min))
        else -> formatMinutesAndSeconds(m, s, context)
    }

    /**
     * Hours are padded because they follow days, e.g. 2 days 3 hours gives "2" and "03".
     */
    private fun formatDaysAndHours(d: Long, h: Long, context: Context) = context.getString(R.string.duration_format_two_values, d.formatPadded(false), context.getString(R.string.duration_dd), h.formatPadded(true), context.getString(R.string.duration_hh))

    /**
     * Context comes before minutes in this signature, unlike the other helpers.
     */
    private fun formatDaysHoursMinutes(days: Long, hrs: Long, context: Context, m: Long): String {
        return context.getString(R.string.duration_format_three_values, days.formatPadded(false), context.getString(R.string.duration_dd), hrs.formatPadded(true), context.getString(R.string.duration_hh), m.formatPadded(true), context.getString(R.string.duration_min))
    }

    private fun formatDaysHoursMinutesSeconds(d: Long, h: Long, m: Long, s: Long, context: Context) = context.getString(R.string.duration_format_four_values, d.formatPadded(false), context.getString(R.string.duration_dd), h.formatPadded(true), context.getString(R.string.duration_hh), m.formatPadded(true), context.getString(R.string.duration_min), s.formatPadded(true), context.getString(R.string.duration_sec))

    private fun formatHoursAndMinutes(
        context: Context,
        hoursValue: Long,
        minValue: Long,
        minutesPadded: Boolean
    ): String {
        // Hours lead, so they are never padded; minute padding is left to the caller.
        val minutes = minValue.formatPadded(minutesPadded)
        val hours = hoursValue.formatPadded(false)
        return context.getString(R.string.duration_format_two_values, hours, context.getString(R.string.duration_hh), minutes, context.getString(R.string.duration_min))
    }

    private fun formatHoursMinutesPadded(context: Context, hours: Long, minutes: Long): String {
        return formatHoursAndMinutes(context, hours, minutes, true)
    }

    /**
     * Only the leading hours are unpadded; minutes and seconds get two digits.
     */
    private fun formatHoursMinutesSeconds(hours: Long, minutesValue: Long, context: Context, seconds: Long) = context.getString(R.string.duration_format_three_values, hours.formatPadded(false), context.getString(R.string.duration_hh), minutesValue.formatPadded(true), context.getString(R.string.duration_min), seconds.formatPadded(true), context.getString(R.string.duration_sec))

    /**
     * Format relative time string.
     * @param c the context
     * @param time the time
     * @return "just now" for less than a minute ago, else the relative time span
     */
    @JvmStatic
    fun formatRelativeTime(c: Context, time: Long): String {
        val now = System.currentTimeMillis()
        // less than a minute
        if ((now - time) / 1000 < 60) {
            return c.getString(R.string.just_now)
        }
        // Minute resolution means the span never counts in seconds.
        return DateUtils.getRelativeTimeSpanString(time, now, DateUtils.MINUTE_IN_MILLIS) as String
    }

    /**
     * Format hours or minutes.
     * @param hrs the hrs
     * @param min the mins
     * @param context the context
     * @return minutes alone when [hrs] is zero, else hours and minutes
     */
    private fun formatHoursOrMinutes(hrs: Long, min: Long, context: Context): String {
        return if (hrs == 0L) {
            context.getString(R.string.duration_format_one_value, min.formatPadded(false), context.getString(R.string.duration_min))
        } else {
            formatHoursMinutesPadded(context, hrs, min)
        }
    }

    /**
     * Format minutes or hours.
     * @param minutes the minutes
     * @param hours the hours
     * @param context the context
     * @return hours alone when [minutes] is zero, else hours and minutes
     */
    private fun formatMinutesOrHours(minutes: Long, hours: Long, context: Context) = when {
        minutes == 0L -> context.getString(R.string.duration_format_one_value, hours.formatPadded(false), context.getString(R.string.duration_hh))
        else -> formatHoursMinutesPadded(context, hours, minutes)
    }

    /**
     * Format duration full.
     * @param hours the hours
     * @param minutes the minutes
     * @param context the context
     * @param seconds the seconds
     * @return hours, minutes and seconds, leaving out zero-valued parts
     */
    private fun formatDurationFull(hours: Long, minutes: Long, context: Context, seconds: Long): String = when {
        // With zero hours, whichever of minutes and seconds is zero is dropped, e.g. 60 s shows
        // minutes only.
        hours == 0L -> formatMinutesOrSecondsFull(minutes, seconds, context)
        // A whole hour shows hours alone, e.g. 3600 s.
        seconds == 0L -> when {
            minutes == 0L -> context.getString(R.string.duration_format_one_value, hours.formatPadded(false), context.getString(R.string.duration_hh))
            else -> formatHoursMinutesPadded(context, hours, minutes)
        }
        else -> formatHoursMinutesSeconds(hours, minutes, context, seconds)
    }
}
