/*
 * Holds training-plan status: current week number, workout number in that week, and the plan's id
 * and type.
 */
package com.dradatro.android.sport.activities.domain

data class WorkoutTrainingPlanStatusFeature(
    val numberOfWorkoutInCurrentWeek: Int,
    val numberOfCurrentWeek: Int,
    val trainingPlanId: String,
    val trainingPlanType: String
)
