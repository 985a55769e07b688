/*
 * Turns a NetworkCustomWorkout into a generic Resource for the network layer, and the JvmName
 * annotation lets Java call it as NetworkCustomWorkoutKt.toResource. Plain fields go straight into
 * CustomWorkoutSurrogateAttributes, each round becomes a RoundsAttributes of SetAttributes, and
 * userId becomes the owner relationship.
 */
@file:JvmName("NetworkCustomWorkoutKt")

package com.dradatro.android.network.workouts.domain

import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.Relationship
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.workouts.data.customworkout.CustomWorkoutSurrogateAttributes
import com.dradatro.android.network.workouts.data.workout.BaseWorkoutSurrogateAttributes
import com.dradatro.android.network.workouts.data.workout.ExerciseAttributes
import com.dradatro.android.network.workouts.data.workout.RoundsAttributes
import com.dradatro.android.network.workouts.data.workout.SetAttributes

fun NetworkCustomWorkout.toResource(): Resource<BaseWorkoutSurrogateAttributes> {
    return Resource<BaseWorkoutSurrogateAttributes>().apply {
        id = this@toResource.id
        // The value is fixed here; the workout's own type field is not read.
        type = "custom_workout"
        // The arguments are positional, so their order must follow the
        // CustomWorkoutSurrogateAttributes constructor: timestamps, version, locale, name, home
        // flag, the two durations, then rounds.
        attributes = CustomWorkoutSurrogateAttributes(
            this@toResource.createdAt,
            this@toResource.updatedAt,
            this@toResource.deletedAt,
            this@toResource.version,
            this@toResource.locale,
            this@toResource.name,
            this@toResource.appropriateAtHome,
            this@toResource.minDurationSeconds,
            this@toResource.maxDurationSeconds,
            this@toResource.rounds.map { roundSet ->
                RoundsAttributes(
                    roundSet.map { set ->
                        val isPause = set.id == "pause"
                        // A set with id pause and value 30 gives (pause, null, null, null, 30),
                        // and its metric is ignored; a set with id x1, REPETITIONS and 12 gives
                        // (workout_exercise, repetitions, 12, ExerciseAttributes for x1, null).
                        SetAttributes(
                            if (isPause) "pause" else "workout_exercise",
                            if (isPause) null else set.metricType.name.lowercase(),
                            if (isPause) null else set.value,
                            if (isPause) null else ExerciseAttributes(set.id, "exercise"),
                            if (isPause) set.value else null
                        )
                    }
                )
            }
        )
        relationships = Relationships().apply {
            // The map has three keys: owner, with one identity entry for userId, and the two
            // candidate relationships, which always get empty data lists.
            this.relationship = mapOf(
                "owner" to Relationship("owner", false).apply {
                    data = listOf(
                        Data().apply {
                            id = this@toResource.userId
                            type = "identity"
                        }
                    )
                },
                "warmup_candidates" to Relationship("warmup_candidates").apply { data = emptyList() },
                "stretching_candidates" to Relationship("stretching_candidates").apply { data = emptyList() }
            )
        }
    }
}
