/*
 * Stores one training-plan status snapshot: week counters, level, and plan identity and status as
 * id–type string pairs.
 */
package com.dradatro.android.sport.activities.repo.local.features

/**
 * Only plannedWorkoutDayInCurrentWeek may be null; equality compares all seven fields.
 */
data class DbWorkoutTrainingPlanStatusFeature(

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
}
