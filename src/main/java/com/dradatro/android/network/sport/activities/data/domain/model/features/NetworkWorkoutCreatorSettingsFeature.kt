/*
 * Converts workout-creator settings between an attributes form, with durations as millisecond
 * numbers and body parts as a list, and a network model with Duration values and a set. The two
 * mapping functions are inverses, and fromAttributes just delegates to toNetworkFeature.
 */
package com.dradatro.android.network.sport.activities.data.domain.model.features

import com.dradatro.android.network.sport.activities.data.attributes.features.WorkoutCreatorSettingsFeatureAttributes
import com.dradatro.android.network.sport.activities.data.millisToDuration
import java.time.Duration

data class NetworkWorkoutCreatorSettingsFeature(
    val exerciseDuration: Duration,
    val exercisePauseDuration: Duration,
    val type: String,
    val bodyParts: Set<String>
) {
    companion object {
        const val TYPE_TABATA = "tabata"

        internal fun fromAttributes(attributes: WorkoutCreatorSettingsFeatureAttributes) =
            attributes.toNetworkFeature()
    }
}

/**
 * toMillis drops any sub-millisecond part of each duration.
 */
fun NetworkWorkoutCreatorSettingsFeature.toAttributes() =
    WorkoutCreatorSettingsFeatureAttributes(
        exerciseDuration.toMillis(),
        exercisePauseDuration.toMillis(),
        type,
        bodyParts.toList()
    )

/**
 * toSet removes duplicate body parts, so a round trip can return a shorter list.
 */
internal fun WorkoutCreatorSettingsFeatureAttributes.toNetworkFeature() =
    NetworkWorkoutCreatorSettingsFeature(
        exerciseDuration.millisToDuration(),
        exercisePauseDuration.millisToDuration(),
        type,
        bodyParts.toSet()
    )
