package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.WorkoutRoundsFeatureAttributes
import java.time.Duration

/**
 * Warmup and stretching are optional; a null here maps to null in the attributes and back, never
 * to a zero duration.
 */
data class WorkoutRoundsFeature(
    val isCompleted: Boolean,
    val warmup: Warmup?,
    val workout: Workout,
    val stretching: Stretching?
) {
    data class Warmup(val duration: Duration)
    data class Stretching(val duration: Duration)

    companion object {
        internal fun fromAttributes(attributes: WorkoutRoundsFeatureAttributes): WorkoutRoundsFeature =
            attributes.toDomain()
    }
}
