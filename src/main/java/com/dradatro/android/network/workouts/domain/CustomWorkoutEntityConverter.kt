/*
 * Turns a synced resource into a NetworkCustomWorkout. It checks the attribute type, flattens each
 * round's sets into NetworkExerciseSet values, copies the scalar attributes, and reads warmup,
 * stretching and owner IDs from the resource relationships. Malformed input fails with an
 * exception rather than producing a partial workout.
 */
package com.dradatro.android.network.workouts.domain

import com.dradatro.android.entitysync.data.BaseEntity
import com.dradatro.android.entitysync.data.BaseEntityConverter
import com.dradatro.android.entitysync.data.EntityAttributes
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.workouts.data.customworkout.CustomWorkoutSurrogateAttributes

internal object CustomWorkoutEntityConverter : BaseEntityConverter<NetworkCustomWorkout> {
    @Suppress("UNCHECKED_CAST")
    override fun convert(resource: Resource<out EntityAttributes>): NetworkCustomWorkout {
        // Any other attribute type is rejected here, so the cast below cannot fail.
        if (resource.attributes !is CustomWorkoutSurrogateAttributes) {
            throw IllegalArgumentException("Type does not match!")
        }
        val attributes = resource.attributes as CustomWorkoutSurrogateAttributes
        val relationship = resource.relationships.relationship

        // Pause sets have no exercise: they get the id "pause", metric DURATION and their duration
        // as value. Other sets need a non-null exercise, metricType and metricValue, and
        // metricType must match an enum name after uppercasing, so "duration" becomes DURATION
        // while an unknown name makes valueOf throw.
        val rounds = attributes.rounds.map { round ->
            round.sets.map { set ->
                NetworkExerciseSet(
                    id = if (set.type == "pause") "pause" else set.exercise!!.id,
                    metricType = if (set.type == "pause") NetworkExerciseMetric.DURATION else NetworkExerciseMetric.valueOf(set.metricType!!.uppercase()),
                    value = if (set.type == "pause") set.duration!! else set.metricValue!!
                )
            }
        }

        // createdAt and updatedAt must be non-null. Candidate lists keep only entries of the
        // expected type and are empty when the relationship is absent. A missing owner
        // relationship or owner entry throws.
        return NetworkCustomWorkout(
            id = resource.id,
            type = resource.type,
            version = attributes.version,
            createdAt = attributes.createdAt!!,
            updatedAt = attributes.updatedAt!!,
            deletedAt = attributes.deletedAt,
            locale = attributes.locale,
            name = attributes.name,
            appropriateAtHome = attributes.appropriateAtHome,
            minDurationSeconds = attributes.minimumDuration,
            maxDurationSeconds = attributes.maximumDuration,
            rounds = rounds,
            warmupCandidates = relationship["warmup_candidates"]?.data
                ?.filter { it.type == "warmup_workout" }
                ?.map { it.id }
                ?: emptyList(),
            stretchingCandidates = relationship["stretching_candidates"]?.data
                ?.filter { it.type == "stretching_workout" }
                ?.map { it.id }
                ?: emptyList(),
            userId = relationship["owner"]?.data?.firstOrNull()?.id
                ?: throw IllegalArgumentException("Missing owner relationship or missing owner ID attribute")
        )
    }
}
