/*
 * Holds a workout's training-plan status as plain values: the current week number, the workouts
 * done and planned in that week, a level and an optional planned day. The plan and its status are
 * each held as id/type pairs.
 */
package com.dradatro.android.network.sport.activities.data.domain.model.features

import com.dradatro.android.network.sport.activities.data.attributes.features.WorkoutTrainingPlanStatusFeatureAttributes

data class NetworkWorkoutTrainingPlanStatusFeature(
    val numberOfWorkoutInCurrentWeek: Int,
    val numberOfCurrentWeek: Int,
    val trainingPlan: TrainingPlanIdentifier,
    val numberOfPlannedWorkoutsInCurrentWeek: Int,
    val trainingPlanStatus: TrainingPlanStatus,
    val level: Int,
    val plannedWorkoutDayInCurrentWeek: Int?
) {
    data class TrainingPlanIdentifier(
        val id: String,
        val type: String
    )

    data class TrainingPlanStatus(
        val id: String,
        val type: String
    )

    companion object {
        /**
         * Delegates to the internal toNetworkFeature extension on the attributes.
         */
        internal fun fromAttributes(attributes: WorkoutTrainingPlanStatusFeatureAttributes) =
            attributes.toNetworkFeature()
    }
}
