/*
 * Carries a training plan's ID and type, with the current week number and the workout count within
 * that week.
 */
package com.dradatro.android.network.sport.activities.data.domain

data class WorkoutTrainingPlanStatusFeature(
    val numberOfWorkoutInCurrentWeek: Int,
    val numberOfCurrentWeek: Int,
    /**
     *  Training plan ID.
     */
    val trainingPlanId: String,
    val trainingPlanType: String
)
