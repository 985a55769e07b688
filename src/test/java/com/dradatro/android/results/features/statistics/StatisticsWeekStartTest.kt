package com.dradatro.android.results.features.statistics

import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager
import java.time.LocalDate
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The statistics card's current week starts on the locale's first day of the week on or before
 * today (Sunday in the US, Monday in Germany), never in the future.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class StatisticsWeekStartTest {

    private val manager = CoWorkoutSessionContentProviderManager(RuntimeEnvironment.getApplication())

    private fun weekStart(today: LocalDate, locale: Locale) =
        StatisticsRepo(manager, "1", { today.atTime(10, 0) }, locale).firstDayOfThisWeek()

    @Test
    fun currentWeekStartsOnTheLocalesFirstDayOnOrBeforeToday() {
        val sunday = LocalDate.of(2025, 3, 9)
        val monday = LocalDate.of(2025, 3, 10)

        assertEquals(sunday, weekStart(LocalDate.of(2025, 3, 12), Locale.US))
        assertEquals(sunday, weekStart(sunday, Locale.US))
        assertEquals(sunday, weekStart(LocalDate.of(2025, 3, 15), Locale.US))
        assertEquals(monday, weekStart(LocalDate.of(2025, 3, 12), Locale.GERMANY))
        assertEquals(monday, weekStart(LocalDate.of(2025, 3, 16), Locale.GERMANY))
    }
}
