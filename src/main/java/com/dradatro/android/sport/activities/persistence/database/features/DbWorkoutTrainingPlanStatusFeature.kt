/*
 * Holds a training-plan status snapshot in database form, where the plan and its status are each
 * identified by an id and a type string.
 */
package com.dradatro.android.sport.activities.persistence.database.features

/**
 * Only plannedWorkoutDayInCurrentWeek may be null; the counters are plain Ints with no range
 * checks here.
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
