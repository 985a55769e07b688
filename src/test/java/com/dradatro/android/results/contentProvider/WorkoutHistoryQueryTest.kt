package com.dradatro.android.results.contentProvider

import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.workout.db.WorkoutFacade
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The history list's raw query through ResultsContentProvider: the workouts that the player's
 * content-provider manager stored for one user, newest first, without soft-deleted ones, up to the
 * row count given; and a finished workout returns the values the player stored on it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class WorkoutHistoryQueryTest {

    private val app = RuntimeEnvironment.getApplication()
    private val manager = WorkoutSessionContentProviderManager.getInstance(app)

    private fun finishedWorkout(userId: Long, name: String, start: Long): Long {
        val id = manager.insertNewWorkout(userId, name.lowercase(), "standalone", "body_transformation", start, name, 0)
        manager.setWorkoutEnd(id, 754_000L, 12_000L, false)
        manager.setWorkoutCalories(id, 85)
        return id
    }

    private fun history(userId: Long, count: Int): List<String> =
        app.contentResolver.query(
            WorkoutFacade.CONTENT_URI_RAW_SQL, null, "rawQuery",
            arrayOf(ResultsContentProvider.RAW_QUERY_HISTORY_LIST, userId.toString(), count.toString()), null
        )!!.use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(cursor.getColumnIndexOrThrow("workout_name")) else null }.toList()
        }

    @Test
    fun historyListsOneUsersStoredWorkoutsNewestFirst() {
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        val monday = finishedWorkout(42L, "Monday", now - 3 * day)
        finishedWorkout(42L, "Wednesday", now - day)
        finishedWorkout(42L, "Tuesday", now - 2 * day)
        finishedWorkout(7L, "Other user", now)
        manager.setDeletedAt(finishedWorkout(42L, "Deleted", now - day / 2))

        assertEquals(listOf("Wednesday", "Tuesday", "Monday"), history(42L, 10))
        assertEquals(listOf("Wednesday", "Tuesday"), history(42L, 2))
        assertEquals(listOf("Other user"), history(7L, 10))

        val stored = manager.getWorkout(monday)
        assertEquals(754_000, stored.workoutDuration)
        assertEquals(85, stored.calories)
        assertEquals(12_000, stored.totalManualPause)
        assertEquals(now - 3 * day, stored.startTimestamp)
        assertTrue(stored.endTimestamp!! >= now)
    }
}
