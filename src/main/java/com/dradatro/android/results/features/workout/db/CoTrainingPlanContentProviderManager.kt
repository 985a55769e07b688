/*
 * Turns content-provider queries about one user's training plan into flows. Each public method
 * passes a query block to contentResolver.observe for one table URI on the io dispatcher, reads at
 * most the newest matching row (or all rows for days), and maps it to a value. A missing row or a
 * null cursor becomes false, null or an empty list rather than an error.
 */
package com.dradatro.android.results.features.workout.db

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.contentProvider.observe
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanState
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanFacade
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanDay
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class CoTrainingPlanContentProviderManager(context: Context) {
    private val ioDispatcher: CoroutineDispatcher = RtDispatchers.io
    private val contentResolver: ContentResolver = context.applicationContext.contentResolver
    private val trainingPlanWeekUri: Uri = TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_WEEK
    private val trainingPlanStatusUri: Uri = TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_STATUS
    private val trainingPlanDayUri: Uri = TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_DAY
    private val workoutUri: Uri = WorkoutFacade.CONTENT_URI_WORKOUT

    /**
     * Emits true only when the newest finished training_plan workout for the user has a positive
     * stretching duration. No matching row or a null cursor gives false, and distinctUntilChanged
     * drops repeated equal values.
     */
    fun getLastTrainingPlanWorkoutStretchingDoneFlow(userId: String) =
        contentResolver.observe(workoutUri, ioDispatcher) {
            // endTimestamp>0 leaves out sessions that have not ended. Sorting by endTimestamp
            // descending with LIMIT 1 keeps only the latest one.
            contentResolver.query(
                workoutUri,
                WorkoutSession.Table.columns,
                "user_id=? AND \n            type=? AND \n            endTimestamp>0 \n            ORDER BY endTimestamp DESC LIMIT 1",
                arrayOf(
                    userId,
                    "training_plan"
                ),
                null
            )?.use {
                if (it.moveToFirst()) {
                    // For example, a duration of 0 gives false and a duration of 120 gives true.
                    val lastStrecthingDuration = WorkoutSession.Row.fromCursor(it).stretchingDuration
                    lastStrecthingDuration > 0
                } else {
                    false
                }
            } ?: false
        }.distinctUntilChanged()

    /**
     * Emits the user's status row with the latest startTimestamp, but only while its state is
     * active. Otherwise it emits null, so an older active status is never used when a newer
     * inactive one exists.
     */
    fun getLatestTrainingPlanStatusFlow(userId: String) =
        contentResolver.observe(trainingPlanStatusUri, ioDispatcher) {
            contentResolver.query(
                trainingPlanStatusUri,
                TrainingPlanStatus.Table.columns,
                "userId=? AND startTimestamp>0 ORDER BY startTimestamp DESC LIMIT 1",
                arrayOf(userId),
                null
            )?.use {
                if (it.moveToFirst()) {
                    TrainingPlanStatus.Row.fromCursor(it)
                } else {
                    null
                }
            }?.let {
                // The stored state must equal the enum constant's toString() exactly. Any other
                // spelling counts as not active.
                if (it.state == TrainingPlanState.ACTIVE.toString()) {
                    it
                } else {
                    null
                }
            }
        }

    /**
     * When trainingPlanStatusId is null, the block emits null without querying, even though the
     * week URI is still observed. Otherwise it emits the newest started week for that user and
     * status, or null if there is none.
     */
    fun getLatestTrainingWeekFlow(userId: String, trainingPlanStatusId: String?) = contentResolver.observe(trainingPlanWeekUri, ioDispatcher) {
        trainingPlanStatusId?.let {
            contentResolver.query(
                trainingPlanWeekUri,
                TrainingWeek.Table.COLUMNS,
                "userId=? AND trainingPlanStatusId=? AND startTimestamp>0 ORDER BY startTimestamp DESC LIMIT 1",
                arrayOf(userId, it),
                null
            )?.use {
                if (it.moveToFirst()) {
                    TrainingWeek.Row.fromCursor(it)
                } else {
                    null
                }
            }
        }
    }

    /**
     * Emits whether the plan has any day rows. The list is reduced to isNotEmpty, so going from 3
     * rows to 5 rows emits nothing new, while going from 0 rows to 1 row emits true.
     */
    fun getTrainingPlanDaysChangedFlow(trainingPlanId: String): Flow<Boolean> =
        contentResolver.observe(trainingPlanDayUri, ioDispatcher) {
            contentResolver.query(
                trainingPlanDayUri,
                TrainingPlanDay.Table.columns,
                "trainingPlanId=?",
                arrayOf(trainingPlanId),
                null
            )?.use {
                val trainingPlanDays = mutableListOf<TrainingPlanDay.Row>()
                // The cursor starts before the first row, so moveToNext reads every row in turn.
                while (it.moveToNext()) {
                    trainingPlanDays.add(TrainingPlanDay.Row.fromCursor(it))
                }
                trainingPlanDays
            } ?: listOf()
        }
            .map { it.isNotEmpty() }
            .distinctUntilChanged()
}
