/*
 * Answers workout statistics questions for one user by querying the workout and completed-exercise
 * content URIs through the application's ContentResolver. Public suspend methods switch to the
 * injected dispatcher before touching the resolver. countWorkouts is internal and blocking, so its
 * callers must pick the thread themselves, as the two count wrappers and the aggregation classes
 * do. The resolver, workout URI and dateProvider are exposed internally so the aggregation classes
 * can build their own queries against the same source and share one notion of today. Each query
 * closes its cursor with use and falls back to zero, null or an empty list when no cursor comes
 * back.
 */
package com.dradatro.android.results.features.workout.db

import android.content.ContentResolver
import android.content.Context
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.weekcelebration.data.ExerciseTotalDuration
import com.dradatro.android.results.features.workout.db.tables.CompletedExercise
import com.dradatro.android.results.features.workout.db.tables.Workout
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate

class CoWorkoutContentProviderManager
constructor(
    context: Context,
    internal val dateProvider: () -> LocalDate = { LocalDate.now() },
    private val dispatcher: CoroutineDispatcher = RtDispatchers.IO
) {

    // Taken from the application context, so holding it does not keep a passed-in Activity alive.
    internal val contentResolver: ContentResolver = context.applicationContext.contentResolver
    internal val contentUri = WorkoutFacade.CONTENT_URI_WORKOUT

    internal fun countWorkouts(
        userId: String, startTimestamp: Long, endTimestamp: Long, withDeleted: Boolean
    ): Int {
        // Stays 0 when the resolver returns no cursor or the cursor has no row.
        var count = 0
        val projection = arrayOf("count(_id)")
        // Both timestamp bounds are inclusive; unless withDeleted is true, only rows whose
        // deletedAt is negative are counted.
        val selection =
            "user_id =? AND endTimestamp >=? AND endTimestamp <=?${if (withDeleted) "" else " AND deletedAt < 0"}"
        val selectionArgs = arrayOf(
            userId,
            startTimestamp.toString(),
            endTimestamp.toString()
        )
        // count(_id) yields a single row, so the sort and limit passed as the sort argument leave
        // the count unchanged.
        contentResolver.query(contentUri, projection, selection, selectionArgs, "endTimestamp DESC LIMIT 1")?.use { cursor ->
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0)
            }
        }
        return count
    }

    // Collects workouts started strictly after startTimestamp and gathers their completed
    // exercises. For each distinct exerciseId it sums actualDuration in milliseconds via
    // getTotalAmountByExercise and converts that sum to whole minutes. Entries under one minute
    // and the id "pause" are dropped, and the rest are sorted longest first; with no matches the
    // list is empty.
    suspend fun getTotalDurationOfExercisesMin(userId: String, startTimestamp: Long): List<ExerciseTotalDuration> {
        return withContext(dispatcher) {
            val workouts = ArrayList<Workout.Row>()
            contentResolver.query(
                contentUri,
                null,
                "user_id=? AND startTimestamp>?",
                arrayOf(userId, startTimestamp.toString()),
                null
            )?.use {
                while (it.moveToNext()) {
                    workouts.add(Workout.Row.fromCursor(it))
                }
            }
            val completedExercises = ArrayList<CompletedExercise.Row>()

            // One completed-exercise query per workout, keyed by that workout's rowId.
            workouts.forEach { workout ->
                val internalCompletedExercises = ArrayList<CompletedExercise.Row>()
                contentResolver.query(
                    WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE,
                    null,
                    "workoutId=?",
                    arrayOf(workout.rowId.toString()),
                    null
                )?.use {
                    while (it.moveToNext()) {
                        internalCompletedExercises.add(CompletedExercise.Row.fromCursor(it))
                    }
                }
                completedExercises.addAll(internalCompletedExercises)
            }

            // distinctBy keeps one row per exerciseId only to drive the sum query. That query
            // covers every completed exercise of the user after startTimestamp, not just the rows
            // loaded above.
            completedExercises
                .distinctBy { it.exerciseId }
                .map {
                    val totalAmountByExercise = getTotalAmountByExercise(
                        byRepetitions = false,
                        exerciseId = it.exerciseId,
                        userId = userId,
                        startTimestamp = startTimestamp
                    )
                    // Integer division truncates: 150000 ms gives 150 seconds, then 2 minutes.
                    ExerciseTotalDuration(
                        it.exerciseId,
                        totalAmountByExercise / 1000 / 60
                    )
                }.filter {
                    it.totalDurationMin > 0 && it.id != "pause"
                }
                .sortedByDescending { it.totalDurationMin }
        }
    }


    // Sums actualRepetitions or actualDuration over the user's completed exercises for one
    // exerciseId started after startTimestamp, and returns 0 without a cursor or row. The column
    // name comes from a fixed pair chosen by the flag.
    private suspend fun getTotalAmountByExercise(
        byRepetitions: Boolean, exerciseId: String, userId: String, startTimestamp: Long
    ): Int {
        return withContext(dispatcher) {
            var totalTimeOfExercise = 0
            val amountType = if (byRepetitions) "actualRepetitions" else "actualDuration"
            contentResolver.query(
                WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE,
                arrayOf("sum($amountType)"),
                "exerciseId=? AND user_id=? AND startTimestamp>?",
                arrayOf(exerciseId, userId, startTimestamp.toString()),
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    totalTimeOfExercise = cursor.getInt(0)
                }
            }
            totalTimeOfExercise
        }
    }

    // The range 0 to Long.MAX_VALUE covers every non-negative endTimestamp, and deleted workouts
    // are left out.
    suspend fun getFinishedWorkoutCount(userId: String): Int = withContext(dispatcher) {
        countWorkouts(userId, 0, Long.MAX_VALUE, false)
    }

    // Same range, but deleted workouts are counted too.
    suspend fun getTotalFinishedWorkoutCount(userId: String): Int = withContext(dispatcher) {
        countWorkouts(userId, 0, Long.MAX_VALUE, true)
    }


    // Returns the shortest positive workoutDuration among the user's workouts with the given type
    // and genericId, skipping rows whose workout_incomplete is 1. A NULL flag counts as complete.
    // Returns null when no such workout exists.
    suspend fun getWorkoutPersonalBest(
        userId: Long,
        workoutType: String,
        genericId: String
    ): Int? = withContext(dispatcher) {
        // The ordering and limit travel inside the selection string after the filter conditions,
        // and type and genericId fill the two placeholders in that order.
        val query = """user_id = $userId AND type = ? AND 
            genericId = ? AND workoutDuration > 0 AND 
            (workout_incomplete != 1 OR workout_incomplete IS NULL)
            ORDER BY workoutDuration ASC LIMIT 1"""
        var bestTime: Int? = null
        contentResolver.query(
            contentUri,
            arrayOf("workoutDuration"),
            query,
            arrayOf(workoutType, genericId),
            null
        )
            ?.use { cursor ->
                bestTime = if (cursor.moveToFirst()) {
                    // Looked up by name, though the projection holds only this column.
                    val bestTimeIndex = cursor.getColumnIndex("workoutDuration")
                    cursor.getInt(bestTimeIndex)
                } else {
                    null
                }
            }
        return@withContext bestTime
    }
}
