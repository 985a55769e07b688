package com.dradatro.android.results.features.statistics2.modules.filter.timeframe.formatter

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/**
 * The statistics filter's week labels: the week around the given day, from the calendar's first
 * day of the week to six days later, showing the month and year once where both ends share them.
 */
class WeekRangeDisplayFormatterTest {

    private val defaultLocale = Locale.getDefault()
    private val defaultTimeZone = TimeZone.getDefault()

    @Before
    fun setUp() {
        Locale.setDefault(Locale.US)
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
    }

    @After
    fun tearDown() {
        Locale.setDefault(defaultLocale)
        TimeZone.setDefault(defaultTimeZone)
    }

    private fun weekOf(millis: Long, locale: Locale) =
        WeekRangeDisplayFormatter.formatWeekRange(Calendar.getInstance(locale).apply { timeInMillis = millis })

    @Test
    fun weekLabelsSpanTheLocalesWeekAndNameSharedMonthAndYearOnce() {
        // Wednesday 12 March 2025, 30 April 2025 and 31 December 2025, each 15:00 UTC
        assertEquals("Mar 09 - 15, 2025", weekOf(1_741_791_600_000L, Locale.US))
        assertEquals("Apr 27 - May 03, 2025", weekOf(1_746_025_200_000L, Locale.US))
        assertEquals("Dec 28, 2025 - Jan 03, 2026", weekOf(1_767_193_200_000L, Locale.US))
        // a week that starts on Monday ends on Sunday
        assertEquals("Mar 10 - 16, 2025", weekOf(1_741_791_600_000L, Locale.GERMANY))
    }
}
