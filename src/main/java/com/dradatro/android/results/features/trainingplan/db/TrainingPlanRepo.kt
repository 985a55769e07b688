/*
 * Answers training-plan questions off the main thread. Each suspend method switches to the IO
 * dispatcher and calls one of two content-provider managers. getTrainingPlanDay uses the day count
 * to decide which removable days to drop. It then queries the remaining days and picks one by
 * position.
 */
package com.dradatro.android.results.features.trainingplan.db

import android.app.Application
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanDay
import com.dradatro.android.results.features.workout.db.TrainingDayContentProviderManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class TrainingPlanRepo(appContext: Application) {
    private val dispatcher: CoroutineDispatcher = RtDispatchers.io
    private val trainingDayManager: TrainingDayContentProviderManager = TrainingDayContentProviderManager()
    private val trainingPlanManager: TrainingPlanContentProviderManager =
        TrainingPlanContentProviderManager.getInstance(appContext)

    suspend fun areTrainingPlanDaysImported(trainingPlanId: String) =
        withContext(dispatcher) {
            trainingPlanManager.areTrainingPlanDaysImported(trainingPlanId)
        }

    /**
     * Same count that getTrainingPlanDay uses to work out its removal offset.
     */
    suspend fun getMaximumPlannableDays(week: Int, level: Int, trainingPlanId: String) =
        withContext(dispatcher) {
            trainingDayManager.getTrainingPlanDayCount(week, level, trainingPlanId)
        }

    suspend fun getTrainingPlanDay(
        trainingPlanId: String,
        week: Int,
        days: Int,
        level: Int,
        restDays: Int
    ): TrainingPlanDay.Row? = withContext(dispatcher) {
        val trainingPlanDayCount = trainingDayManager.getTrainingPlanDayCount(week, level, trainingPlanId)
        // Days with an order of removal below this offset are left out
        val offset = (trainingPlanDayCount - restDays + 1)

        val trainingPlanDays = ArrayList<TrainingPlanDay.Row>()
        // The sort order is null, so the list keeps whatever order the provider returns, and the
        // positional pick below depends on that order. A null cursor leaves the list empty.
        trainingDayManager.contentResolver.query(
            TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_DAY,
            arrayOf("*"),
            "1=1 AND trainingPlanId=? AND level=? AND week=? AND (orderOfRemoval=0 OR orderOfRemoval>=?)",
            arrayOf(
                trainingPlanId,
                "$level",
                "$week",
                "$offset"
            ),
            null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                trainingPlanDays.add(TrainingPlanDay.Row.fromCursor(cursor))
            }
        }
        // days is 1-based: days 1 gives the first row. A value of 0 or less, or one past the list
        // size, returns null.
        trainingPlanDays.getOrNull(days - 1)
    }
}
