package com.dradatro.android.results.features.workout.db

import com.dradatro.android.results.StartApplication
import java.util.Calendar
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The monthly totals of the history list's month headers: the number of workouts and the calories
 * of one user in the calendar's month and year (UTC), and nothing of other months, years or users.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class WorkoutMonthTotalsTest {

    private val manager = WorkoutSessionContentProviderManager.getInstance(RuntimeEnvironment.getApplication())

    private fun workout(userId: Long, start: Long, calories: Int) {
        val id = manager.insertNewWorkout(userId, "w$start", "standalone", "body_transformation", start, "Workout", 0)
        manager.setWorkoutEnd(id, 600_000L, 0L, false)
        manager.setWorkoutCalories(id, calories)
    }

    private fun month(millis: Long) =
        Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = millis }

    @Test
    fun monthHeaderCountsAndSumsOneUsersWorkoutsOfThatMonth() {
        workout(43L, 1_740_830_400_000L, 100) // 1 March 2025, 12:00 UTC
        workout(43L, 1_743_463_800_000L, 50) // 31 March 2025, 23:30 UTC
        workout(43L, 1_743_467_400_000L, 70) // 1 April 2025, 00:30 UTC
        workout(43L, 1_740_052_800_000L, 30) // 20 February 2025
        workout(43L, 1_710_072_000_000L, 40) // 10 March 2024
        workout(7L, 1_742_040_000_000L, 999) // 15 March 2025, another user

        val march = month(1_742_040_000_000L)
        assertEquals(2, manager.getWorkoutCountInMonth(march, 43L))
        assertEquals(150, manager.getCaloriesTotalInMonth(march, 43L))

        val april = month(1_743_467_400_000L)
        assertEquals(1, manager.getWorkoutCountInMonth(april, 43L))
        assertEquals(70, manager.getCaloriesTotalInMonth(april, 43L))
        assertEquals(0, manager.getWorkoutCountInMonth(month(1_767_193_200_000L), 43L))
    }
}
