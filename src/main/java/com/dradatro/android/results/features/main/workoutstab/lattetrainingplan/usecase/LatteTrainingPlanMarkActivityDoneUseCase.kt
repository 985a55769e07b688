/*
 * Marks an activity of a training plan as done by stamping it with the current time, saves the
 * plan state and may report that the plan is finished. The week that holds the activity is found
 * in the source plan from the repository, but the entry is written into the plan fetched by id. So
 * both must use the same activity ids. All of the work runs on the IO dispatcher, and the plan is
 * saved before the finish check runs.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.usecase

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.LatteTrainingPlanTracker
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.model.Activity
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.model.LatteTrainingPlanData
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.repository.LatteTrainingPlansRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class LatteTrainingPlanMarkActivityDoneUseCase {
    private val tracker = LatteTrainingPlanTracker()
    private val getOverallProgressUseCase = LatteTrainingPlanGetOverallProgressUseCase()
    private val getPlanByIdUseCase = LatteTrainingPlanGetPlanByIdUseCase()
    private val savePlanStateUseCase = LatteTrainingPlanSavePlanStateUseCase()
    private val repository = LatteTrainingPlansRepository()
    private val ioDispatcher = RtDispatchers.io

    suspend operator fun invoke(
        planId: String,
        activityId: String,
        isChecked: Boolean
    ): LatteTrainingPlanData? = withContext(ioDispatcher) {
        val plan = getPlanByIdUseCase(planId).first()
        // When no week of the source plan contains the activity, the plan is returned without
        // being changed or saved.
        val weekId = getWeekIdByActivityId(planId, activityId) ?: return@withContext plan
        val activities: MutableList<Activity> =
            plan?.weekInformation?.getOrPut(weekId) {
                listOf(Activity(activityId, System.currentTimeMillis()))
            }?.toMutableList() ?: mutableListOf()
        if (activities.isNotEmpty()) {
            // Removing any earlier entry before appending keeps one entry per id and moves it to
            // the end with a fresh timestamp: for [A(t1), B(t2)] and id A, the result is [B(t2),
            // A(now)].
            activities.firstOrNull { it.id == activityId }?.let { activities.remove(it) }
            activities.add(Activity(activityId, System.currentTimeMillis()))
        }

        plan?.weekInformation?.put(weekId, activities)
        plan?.let { savePlanStateUseCase(it) }

        // The completion event is sent only when isChecked is false and the plan reports that it
        // is finished.
        if (!isChecked) {
            if (getOverallProgressUseCase.isPlanFinished(planId)) {
                val event = LatteTrainingPlanTracker.LatteCrmEvent(
                    "${planId}_Program_Finished",
                    mapOf("program_id" to planId)
                )
                tracker.crmTracker.sendEvent(event)
            }
        }

        plan
    }

    private suspend fun getWeekIdByActivityId(planId: String, activityId: String): String? {
        return repository.loadSourceTrainingPlan(planId)
            .map { it?.weekInformation }
            .first()
            ?.filter { it.value.any { it.id == activityId } }
            ?.keys
            ?.firstOrNull()
    }
}
