/*
 * Holds the current week's workout counts, week number, level and optional planned day for a
 * training plan, as a FeatureAttributes subtype.
 */
package com.dradatro.android.sport.activities.network.data.features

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
     * Plan and status have the same id/type shape but separate types, so they cannot be swapped.
     */
    data class TrainingPlanIdentifier(val id: String, val type: String)

    data class TrainingPlanStatus(val id: String, val type: String)
}
