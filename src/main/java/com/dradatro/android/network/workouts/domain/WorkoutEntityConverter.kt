/*
 * Turns a synced Resource carrying WorkoutSurrogateAttributes into a NetworkWorkout. Each round's
 * sets become NetworkExerciseSet values, and the scalar attributes are copied or renamed. The
 * warmup and stretching relationships are reduced to lists of candidate ids, and any other
 * attribute type is rejected with IllegalArgumentException.
 */
package com.dradatro.android.network.workouts.domain

import com.dradatro.android.entitysync.data.BaseEntity
import com.dradatro.android.entitysync.data.BaseEntityConverter
import com.dradatro.android.entitysync.data.EntityAttributes
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.workouts.data.toList
import com.dradatro.android.network.workouts.data.workout.WorkoutSurrogateAttributes

object WorkoutEntityConverter : BaseEntityConverter<NetworkWorkout> {
    override fun convert(resource: Resource<out EntityAttributes>): NetworkWorkout {
        if (resource.attributes !is WorkoutSurrogateAttributes) {
            throw IllegalArgumentException("Type does not match!")
        }

        val attributes: WorkoutSurrogateAttributes = resource.attributes as WorkoutSurrogateAttributes
        val relationship = resource.relationships.relationship
        return NetworkWorkout(
            rounds = attributes.rounds.map { attr -> attr.sets.map {
                NetworkExerciseSet(
                    id = if(it.type == "pause") "pause" else it.exercise!!.id,
                    metricType = if(it.type == "pause")
                        NetworkExerciseMetric.DURATION
                        else NetworkExerciseMetric.valueOf(it.metricType!!.uppercase()),
                    value = if(it.type == "pause") it.duration!! else it.metricValue!!
                )
            } },
            version = attributes.version,
            createdAt = attributes.createdAt!!,
            updatedAt = attributes.updatedAt!!,
            minDurationSeconds = attributes.minimumDuration,
            maxDurationSeconds = attributes.maximumDuration,
            difficulty = attributes.difficulty,
            deletedAt = attributes.deletedAt,
            id = resource.id,
            type = resource.type,
            locale = attributes.locale,
            name = attributes.name,
            description = attributes.description,
            shortDescription = attributes.shortDescription,
            image = attributes.bannerImage,
            sharingImage = attributes.sharingImage,
            warmupCandidates = relationship["warmup_candidates"]
                ?.data
                ?.filter { it.type == "warmup_workout" }
                ?.map { it.id } ?: emptyList(),
            stretchingCandidates = relationship["stretching_candidates"]
                ?.data
                ?.filter { it.type == "stretching_workout" }
                ?.map { it.id } ?: emptyList(),
            affectedBodyParts = attributes.affectedBodyParts.toList(),
            published = attributes.published,
            premiumOnly = attributes.premiumOnly,
            appropriateAtHome = attributes.appropriateAtHome
        )
    }

}
