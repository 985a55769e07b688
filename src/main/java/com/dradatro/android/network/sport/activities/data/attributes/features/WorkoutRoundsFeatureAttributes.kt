package com.dradatro.android.network.sport.activities.data.attributes.features

import com.dradatro.android.network.base.annotations.JsonConverting
import com.dradatro.android.network.base.jsonadapter.JsonSerializable

/**
 * Warmup and stretching are nullable and may be absent, while workout is always required.
 * Workout.duration is marked with serialize = false, unlike the other durations. Nested Set
 * shadows kotlin.collections.Set inside this class, so Round.sets is a list of these sets.
 * Exercise, targetRepetitions and targetDuration default to null, so a set may carry none of them.
 */
data class WorkoutRoundsFeatureAttributes(
    val completed: Boolean,
    val warmup: Warmup?,
    val workout: Workout,
    val stretching: Stretching?
) : FeatureAttributes() {

    /**
     * Represents the warmup part of the workout.
     *
     * @param duration The duration of the warmup.
     */
    data class Warmup(val duration: Long)

    /**
     * Represents the workout part of the workout.
     *
     * @param duration The duration of the workout.
     * @param rounds The rounds of the workout.
     * @param subjectiveIntensity The subjective intensity of the workout.
     */
    data class Workout(
        @field:JsonConverting(serialize = false) val duration: Long,
        val rounds: List<Round>,
        val subjectiveIntensity: String?
    ) : JsonSerializable()

    /**
     * Represents one round of the workout.
     *
     * @param sets The sets of the round.
     */
    data class Round(val sets: List<Set>)

    /**
     * Represents one set of the round.
     *
     * @param type The type of the set.
     * @param duration The duration of the set.
     * @param exercise The exercise of the set.
     * @param targetRepetitions The target repetitions of the set.
     * @param targetDuration The target duration of the set.
     */
    data class Set(
        val type: String,
        val duration: Long,
        val exercise: Exercise? = null,
        val targetRepetitions: Int? = null,
        val targetDuration: Long? = null
    ) : JsonSerializable()

    /**
     * Represents the exercise of a set of the round.
     *
     * @param id The id of the exercise.
     * @param type The type of the exercise.
     */
    data class Exercise(val id: String, val type: String)

    /**
     * Represents the stretching part of the workout.
     *
     * @param duration The duration of the stretching.
     */
    data class Stretching(val duration: Long)


}
