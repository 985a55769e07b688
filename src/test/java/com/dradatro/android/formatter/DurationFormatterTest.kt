package com.dradatro.android.formatter

import com.dradatro.android.results.lite.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Durations as the workout timer shows them (a clock whose hours appear from one hour on), and as the profile's
 * statistics show a total (hours and minutes, zero units left out, hours not wrapped into days).
 */
@RunWith(RobolectricTestRunner::class)
class DurationFormatterTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theWorkoutTimerShowsHoursFromOneHourOn() {
        assertEquals("05:07", DurationFormatter.format(307_000L))
        assertEquals("01:05:07", DurationFormatter.format(3_907_000L))
    }

    @Test
    fun aTotalDurationLeavesOutItsZeroUnits() {
        fun total(durationMs: Long) =
            DurationFormatter.formatDurationLocalized(context, durationMs, TimeFormatter.HH_MM, ZeroFormatter.REMOVE_ALL_ZERO)
        val hours = context.getString(R.string.duration_hh)
        val minutes = context.getString(R.string.duration_min)

        assertEquals(context.getString(R.string.duration_format_one_value, "5", minutes), total(300_000L))
        assertEquals(context.getString(R.string.duration_format_one_value, "25", hours), total(90_000_000L))
        assertEquals(context.getString(R.string.duration_format_two_values, "2", hours, "30", minutes), total(9_000_000L))
    }
}
