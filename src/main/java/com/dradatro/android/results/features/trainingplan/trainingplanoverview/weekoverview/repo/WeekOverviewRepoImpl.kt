/*
 * Exposes one user's training-plan state for the week overview as flows and one-shot queries, read
 * through content provider managers. getLatestTrainingWeekFlow emits a plan id and a week row.
 * Those two values match the inputs of getLatestTrainingPlanWorkoutData, whose workout data is
 * reloaded whenever the plan's days change. Completed sessions for a plan week are fetched
 * separately by a suspend call on the IO dispatcher.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.repo

import android.content.Context
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.trainingplan.db.tables.getScheduleDates
import com.dradatro.android.results.features.workout.data.TrainingPlanWorkoutDataUseCase
import com.dradatro.android.results.features.workout.data.TrainingPlanWorkoutDataUseCaseImpl
import com.dradatro.android.results.features.workout.db.CoTrainingPlanContentProviderManager
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

class WeekOverviewRepoImpl(
    context: Context
) : WeekOverviewRepo {

    /**
     * Read once at construction and normalised through Long to a decimal string, this id keys the
     * user-scoped manager queries below.
     */
    private val userId = UserServiceLocator.userRepo3
        .userId
        .invoke()
        .toLong()
        .toString()

    private val workoutSessionManager =
        CoWorkoutSessionContentProviderManager(context)
    private val trainingPlanManager =
        CoTrainingPlanContentProviderManager(context)
    private val workoutDataUseCase: TrainingPlanWorkoutDataUseCase =
        TrainingPlanWorkoutDataUseCaseImpl(context)
    private val ioDispatcher: CoroutineDispatcher = RtDispatchers.io

    override fun observeComebackVisible(): Flow<Boolean> =
        trainingPlanManager.getLastTrainingPlanWorkoutStretchingDoneFlow(userId)

    override fun getLatestTrainingWeekFlow(
        trainingPlan: TrainingPlanStatus.Row?
    ): Flow<Pair<String?, TrainingWeek.Row?>> =
        trainingPlanManager.getLatestTrainingWeekFlow(userId, trainingPlan?.resourceId).map {
            // A null plan still produces a pair with a null id, so downstream code receives the
            // week row even without a plan.
            Pair(trainingPlan?.trainingPlanId, it)
        }

    override fun observeTrainingPlanStatus(): Flow<TrainingPlanStatus.Row?> =
        trainingPlanManager.getLatestTrainingPlanStatusFlow(userId)

    override fun getLatestTrainingPlanWorkoutData(
        trainingWeek: TrainingWeek.Row?,
        trainingPlanId: String?
    ) = if (trainingPlanId != null && trainingWeek != null) {
        // Reload the week's workout data whenever the plan's days change
        trainingPlanManager.getTrainingPlanDaysChangedFlow(trainingPlanId)
            .map {
                // Runs on every emission of the days-changed flow. It reuses the week number,
                // level, planned day count and schedule dates from the row captured when the flow
                // was built, so a newer week row needs a new call to this method.
                val workoutData = workoutDataUseCase.invoke(
                    trainingPlanId,
                    trainingWeek.week.toInt(),
                    trainingWeek.level.toInt(),
                    trainingWeek.plannedDays.toInt(),
                    trainingWeek.getScheduleDates()
                )
                TrainingWeekInfo(
                    trainingPlanId,
                    trainingWeek,
                    workoutData
                )
            }
    } else {
        // Without both a plan id and a week there is nothing to load, so the flow completes
        // without emitting.
        emptyFlow()
    }

    override suspend fun getCompletedWorkouts(trainingPlanId: String?, trainingWeekResourceId: String?): List<WorkoutSession.Row> =
        withContext(ioDispatcher) {
            // Null plan or week ids are passed through to the manager unchanged.
            workoutSessionManager.getCompletedWorkoutsForPlanWeek(userId, trainingPlanId, trainingWeekResourceId)
        }
}
