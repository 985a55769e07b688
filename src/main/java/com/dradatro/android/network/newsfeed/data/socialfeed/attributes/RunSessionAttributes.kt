/*
 * Holds one run session's attributes as an immutable data class extending Attributes, pairing
 * required timing, distance, duration and calorie values with nullable optional measurements.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed.attributes

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.newsfeed.data.socialfeed.attributes.workoutData.WorkoutData

/**
 * Only the first nine fields must always be supplied; currentTrainingPlanState may link the run to
 * a TrainingPlanState, whose own fields are all nullable.
 */
data class RunSessionAttributes(
        val createdAt: Long,
        val updatedAt: Long,
        val distance: Long,
        val duration: Long,
        val durationPerKm: Long,
        val notes: String?,
        val calories: Long,
        val startTime: Long,
        val startTimeTimezoneOffset: Long,
        val endTime: Long?,
        val endTimezoneOffset: Long?,
        val elevationGain: Long?,
        val elevationLoss: Long?,
        val pauseDuration: Long?,
        val temperature: Long?,
        val encodedTrace: String?,
        val averageSpeed: Double?,
        val maxSpeed: Double?,
        val pulseMax: Long?,
        val pulseAvg: Long?,
        val workoutData: WorkoutData?,
        val currentTrainingPlanState: TrainingPlanState?
) : Attributes()
