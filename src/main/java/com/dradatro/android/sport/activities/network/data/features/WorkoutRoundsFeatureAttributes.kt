package com.dradatro.android.sport.activities.network.data.features

import com.dradatro.android.network.base.annotations.JsonConverting
import com.dradatro.android.network.base.jsonadapter.JsonSerializable

/**
 * @param completed A Boolean value indicating whether the user has finished the whole workout
 * @param warmup The warmup related data.
 * @param workout The workout related data
 * @param stretching The stretching related data
 */
data class WorkoutRoundsFeatureAttributes(
    val completed: Boolean,
    val warmup: Warmup?,
    val workout: Workout,
    val stretching: Stretching?
) : FeatureAttributes() {

    /**
     * @param duration The duration of the warmup
     */
    data class Warmup(
        val duration: Long
    )

    /**
     * @param duration The duration of the workout, not serialized
     * @param rounds The in this session executed rounds.
     */
    data class Workout(
        @field:JsonConverting(serialize = false) val duration: Long,
        val rounds: List<Round>
    ) : JsonSerializable()

    /**
     * One executed round of the workout, holding its sets in list order. Each Set carries its own
     * type and performed duration, while exercise, targetRepetitions and targetDuration default to
     * null when not given.
     */
    data class Round(
        val sets: List<Set>
    )

    /**
     * @param type Type of the executed set.
     * @param duration Performed duration of this set.
     * @param exercise the exercise data that defines what the user executed in this set.
     * @param targetRepetitions The target repetitions of the exercise.
     * @param targetDuration The target duration of this set.
     */
    data class Set(
        val type: String,
        val duration: Long,
        val exercise: Exercise? = null,
        val targetRepetitions: Int? = null,
        val targetDuration: Long? = null
    ) : JsonSerializable()

    /**
     * @param id The ID of the exercise.
     * @param type The type of the exercise.
     */
    data class Exercise(
        val id: String,
        val type: String
    )

    /**
     * @param duration The duration of the stretching.
     */
    data class Stretching(
        val duration: Long
    )
}
