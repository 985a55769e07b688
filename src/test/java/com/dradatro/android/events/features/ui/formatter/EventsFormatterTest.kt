package com.dradatro.android.events.features.ui.formatter

import com.dradatro.android.events.domain.dates.EventsTimeUtils
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * When an event or challenge is upcoming, running or over: its times are wall-clock times, compared
 * with the device's local time; it runs from its start (inclusive) to its end (exclusive). The
 * status line says so, with the days left or to go.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventsFormatterTest {

    private val defaultTimeZone = TimeZone.getDefault()
    private val formatter = EventsFormatter(RuntimeEnvironment.getApplication(), EventsTimeUtils())

    @Before
    fun setUp() = TimeZone.setDefault(TimeZone.getTimeZone("UTC"))

    @After
    fun tearDown() = TimeZone.setDefault(defaultTimeZone)

    @Test
    fun eventTimesAreWallClockTimesWithInclusiveStartAndExclusiveEnd() {
        val minute = 60_000L
        val start = 1_748_736_000_000L // 1 June 2025, 00:00
        val end = 1_748_772_000_000L // 1 June 2025, 10:00
        val utc = ZoneOffset.UTC

        assertTrue(formatter.isBeforeDate(end, end - 30 * minute, utc))
        assertFalse(formatter.isDatePast(end, end - 30 * minute, utc))
        assertTrue(formatter.isDatePast(end, end, utc))
        // 08:30 UTC is 10:30 on a device two hours ahead: the event is over there
        val plusTwo = ZoneId.of("+02:00")
        assertTrue(formatter.isDatePast(end, end - 90 * minute, plusTwo))
        assertFalse(formatter.isBeforeDate(end, end - 90 * minute, plusTwo))

        assertTrue(formatter.isOngoing(start, end, start, utc))
        assertFalse(formatter.isOngoing(start, end, start - minute, utc))
        assertFalse(formatter.isOngoing(start, end, end, utc))
    }

    @Test
    fun statusTellsAnEndedEventTheDaysLeftOfARunningOneAndTheDaysToAnUpcomingOne() {
        val day = 86_400_000L
        val now = System.currentTimeMillis()

        assertTrue(EventsFormatter.getEventStatusText(formatter, now - 10 * day, now - 2 * day).startsWith("Events date over "))
        assertEquals("Events ends in 3", EventsFormatter.getEventStatusText(formatter, now - day, now + 3 * day))
        assertEquals("Events starts in 5", EventsFormatter.getEventStatusText(formatter, now + 5 * day, now + 9 * day))
    }
}
