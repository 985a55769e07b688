/*
 * Holds a rounds-based workout as immutable data: a completion flag, overall duration, optional
 * warmup, stretching and intensity text, and rounds that each hold a list of exercises. Each
 * exercise is timed, counted by repetitions, or a pause. Instances are built from
 * WorkoutRoundsFeatureAttributes by the companion function, which hands the work to the
 * attributes' toNetworkFeature conversion.
 */
package com.dradatro.android.network.sport.activities.data.domain.model.features

import com.dradatro.android.network.sport.activities.data.attributes.features.WorkoutRoundsFeatureAttributes
import java.time.Duration

data class NetworkWorkoutRoundsFeature(
    val isCompleted: Boolean,
    val warmup: Warmup?,
    val stretching: Stretching?,
    val overallDuration: Duration,
    val subjectiveIntensity: String?,
    val rounds: List<Round>,
) {
    data class Warmup(
        val duration: Duration,
    )

    data class Stretching(
        val duration: Duration,
    )

    data class Round(
        val exercises: List<Exercise>,
    )

    /**
     * Because the interface is sealed, a when over Exercise with no else branch must cover
     * DurationBased, RepetitionBased and Pause.
     */
    sealed interface Exercise {
        data class DurationBased(
            val duration: Duration,
            val targetDuration: Duration,
            val exercise: ExerciseIdentifier,
        ) : Exercise

        data class RepetitionBased(
            val duration: Duration,
            val targetRepetitions: Int,
            val exercise: ExerciseIdentifier,
        ) : Exercise

        data class Pause(
            val duration: Duration,
        ) : Exercise

        data class ExerciseIdentifier(
            val id: String,
            val type: String,
        )
    }

    companion object {
        /**
         * Being internal, this entry point can only be called from within the same module.
         */
        internal fun fromAttributes(attributes: WorkoutRoundsFeatureAttributes): NetworkWorkoutRoundsFeature {
            return attributes.toNetworkFeature()
        }
    }
}
