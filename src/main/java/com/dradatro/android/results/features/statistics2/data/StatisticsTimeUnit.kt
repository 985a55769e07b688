/*
 * Models the statistics time filter as a calendar month, a calendar year, a seven-day week or all
 * time, each tagged with its proto TimeUnit. Every variant gives a label, and all but All test a
 * millisecond timestamp through the in operator. Month and Year compare fields against a Calendar
 * built at construction, while Week derives lazy bounds from its Duration.
 */
package com.dradatro.android.results.features.statistics2.data

import android.content.Context
import com.dradatro.android.results.features.statistics2.modules.filter.timeframe.formatter.WeekRangeDisplayFormatter
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.util.extension.calendarMonth
import com.dradatro.android.results.util.extension.calendarYear
import java.util.Calendar
import java.util.Locale
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Used to represent current time filter selected month, year, week, etc.
 */
sealed class StatisticsTimeUnit(open val timeUnit: StatisticsFilterSettingsProto.TimeUnit) {
    /**
     * Only All reads the Context; the other variants ignore it.
     */
    abstract fun getLabel(context: Context): String

    abstract operator fun contains(other: Long): Boolean

    data class Month(val year: Int, val month: Int) : StatisticsTimeUnit(StatisticsFilterSettingsProto.TimeUnit.MONTH) {
        /**
         * month is 1-based while Calendar.MONTH is 0-based, so Month(y, 3) sets field 2; clear()
         * zeroes day and time fields, leaving midnight of the month's first day in the default
         * time zone.
         */
        val calendar: Calendar = Calendar.getInstance().apply {
            clear()
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month - 1)
        }
        val startMillis = calendar.timeInMillis

        override fun contains(other: Long): Boolean {
            val cal = Calendar.getInstance()
            cal.timeInMillis = other
            // Both month and year must match, so the same month of another year is excluded.
            return cal.calendarMonth == calendar.calendarMonth && cal.calendarYear == calendar.calendarYear
        }

        override fun getLabel(context: Context): String {
            val locale = Locale.getDefault()
            return calendar.getDisplayName(
                Calendar.MONTH,
                Calendar.LONG,
                locale
            ) + " " + year + " "
        }

        override fun toString(): String {
            return "Month(year=$year, month=StatisticsMonth(month=$month))"
        }
    }

    data class Year(val year: Int) : StatisticsTimeUnit(StatisticsFilterSettingsProto.TimeUnit.YEAR) {
        /**
         * With only the year set after clear(), startMillis is midnight at the start of that year
         * in the default time zone.
         */
        val calendar: Calendar = Calendar.getInstance().apply {
            clear()
            set(Calendar.YEAR, year)
        }
        val startMillis = calendar.timeInMillis

        override fun contains(other: Long): Boolean {
            val cal = Calendar.getInstance()
            cal.timeInMillis = other
            return cal.calendarYear == calendar.calendarYear
        }

        override fun getLabel(context: Context): String {
            return "$year"
        }
    }

    // Used to represent selected week.
    data class Week(val time: Duration) : StatisticsTimeUnit(StatisticsFilterSettingsProto.TimeUnit.WEEK) {
        val startOfWeek by lazy {
            Calendar.getInstance().apply {
                // Moves the instant to midnight, then sets DAY_OF_WEEK to the default locale's
                // first weekday, so the start of the week holding that instant comes out.
                timeInMillis = this@Week.time.inWholeMilliseconds
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
            }.timeInMillis
        }

        val endOfWeek by lazy {
            // Adds a fixed 7 × 86,400,000 = 604,800,000 ms.
            startOfWeek + 7.toDuration(DurationUnit.DAYS).inWholeMilliseconds
        }
        override fun contains(other: Long): Boolean {
            // Half-open: startOfWeek is inside, endOfWeek is not.
            return other >= startOfWeek && other < endOfWeek
        }

        override fun getLabel(context: Context): String {
            val cal = Calendar.getInstance()
            cal.timeInMillis = time.inWholeMilliseconds
            return WeekRangeDisplayFormatter.formatWeekRange(cal)
        }
    }

    // Used to represent all time selection.
    object All : StatisticsTimeUnit(StatisticsFilterSettingsProto.TimeUnit.ALL) {
        val calendar: Calendar = Calendar.getInstance()

        override fun getLabel(context: Context): String {
            return context.getString(R.string.statistics_filter_chip_title_all_time)
        }

        override fun contains(other: Long): Boolean {
            // Callers must handle All before using in, since any call throws.
            throw NoSuchMethodException("Method is not implemented for ALL time unit")
        }
    }
}
