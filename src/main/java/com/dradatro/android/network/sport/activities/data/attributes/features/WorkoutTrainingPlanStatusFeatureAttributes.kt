package com.dradatro.android.network.sport.activities.data.attributes.features

/**
 * plannedWorkoutDayInCurrentWeek is the only nullable field. TrainingPlanStatus and
 * TrainingPlanIdentifier share the same id/type shape but are distinct types, so one cannot be
 * passed for the other.
 */
data class WorkoutTrainingPlanStatusFeatureAttributes(
    val numberOfWorkoutInCurrentWeek: Int,
    val numberOfCurrentWeek: Int,
    val sourceContent: TrainingPlanIdentifier,
    val numberOfPlannedWorkoutsInCurrentWeek: Int,
    val trainingPlanStatus: TrainingPlanStatus,
    val level: Int,
    val plannedWorkoutDayInCurrentWeek: Int?
) : FeatureAttributes() {

    /**
     * Represents the status of a training plan.
     *
     * @param id The training plan status id.
     * @param type The training plan status type.
     */
    data class TrainingPlanStatus(val id: String, val type: String)

    /**
     * Represents the identifier of a training plan.
     *
     * @param id The training plan id.
     * @param type The training plan type.
     */
    data class TrainingPlanIdentifier(val id: String, val type: String)
}
