package com.dradatro.android.network.sport.activities.data.attributes.features

/**
 * @param exerciseDuration        how long an exercise will be performed
 * @param exercisePauseDuration   how long the pauses between exercises will be
 * @param type                    type of created workout
 * @param bodyParts               list of bodyParts involved in the workout
 */
data class WorkoutCreatorSettingsFeatureAttributes(
    val exerciseDuration: Long,
    val exercisePauseDuration: Long,
    val type: String,
    val bodyParts: List<String>
) : FeatureAttributes()
