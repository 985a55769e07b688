/*
 * Computes workout statistics from completed-exercise data. One query reads completed-exercise
 * rows through the content resolver and returns a duration for each targetQuantity of an exercise.
 * Another turns per-exercise durations into per-body-part totals using the exercise repository.
 * Every dependency defaults to an app-wide singleton or locator, so tests can pass their own
 * resolver, repository or dispatcher.
 */
package com.dradatro.android.results.features.workout.db

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercisev2.BodyPart
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Suppresses the lint check that warns when a getColumnIndex result, which can be -1, is passed to
 * getInt.
 */
@SuppressLint("Range")
class CompletedExerciseContentProviderManager(
    val context: Context = ResultsApplication.getInstance(),
    val contentResolver: ContentResolver = context.contentResolver,
    val userId: String = UserServiceLocator.userRepo().id.invoke().toString(),
    val exerciseRepo: ExerciseRepo = Locator.exerciseLocator.exerciseRepo,
    val ioDispatcher: CoroutineDispatcher = RtDispatchers.io,
) {

    val completedExerciseIdColumn = "CompletedExerciseId"

    suspend fun getPersonalBestExercise(exerciseId: String): Map<Int, Int> =
        withContext(ioDispatcher) {
            val personalBestPerEquipment = HashMap<Int, Int>()
            val order = "targetQuantity"
            // The GROUP BY and HAVING clauses follow the WHERE condition in the selection text, so
            // the query yields one row per targetQuantity among rows with a positive
            // actualDuration.
            val selection =
                "actualDuration > 0 AND exerciseId =? GROUP BY $order HAVING MIN(actualDuration)"
            val projection: Array<String>? = null
            val selectionArgs = arrayOf(exerciseId)

            val equipmentCursor = contentResolver.query(
                WorkoutFacade.CONTENT_URI_COMPLETED_EXERCISE,
                projection,
                selection,
                selectionArgs,
                order
            )
            // A null cursor leaves the map empty, and a repeated targetQuantity overwrites the
            // earlier value.
            equipmentCursor?.use { cursor ->
                val equipmentColumn = cursor.getColumnIndex("targetQuantity")
                val personalBestColumn = cursor.getColumnIndex("actualDuration")
                while (cursor.moveToNext()) {
                    val equipment = cursor.getInt(equipmentColumn)
                    val personalBest = cursor.getInt(personalBestColumn)
                    personalBestPerEquipment[equipment] = personalBest
                }
            }
            personalBestPerEquipment
        }

    /**
     * Adds each exercise's duration to every body part it affects, and ids the repository does not
     * return add nothing. Example: A=30 hitting chest and arms plus B=20 hitting arms gives chest
     * 30 and arms 50.
     */
    suspend fun toBodyPartDurationData(durations: Map<String, Long>): Map<BodyPart, Long> {
        val exercises = exerciseRepo.getExercisesByIds(durations.keys.toList())

        val exerciseMap = exercises.associateBy { it.exerciseId }

        val bodyPartDurationMap = mutableMapOf<BodyPart, Long>()

        for ((key, duration) in durations) {
            val exercise = exerciseMap[key]
            val affectedBodyParts = exercise?.affectedBodyParts ?: listOf()
            for (bodyPart in affectedBodyParts) {
                val existingDuration = bodyPartDurationMap[bodyPart] ?: 0L
                bodyPartDurationMap[bodyPart] = existingDuration + duration
            }
        }

        return bodyPartDurationMap
    }

}
