/*
 * Converts a synced exercise resource into a NetworkExercise and rejects any resource whose
 * attributes are not ExerciseSurrogateAttributes. Scalar fields are copied, enum fields are parsed
 * from uppercased strings, and the other-side and regression exercise IDs come from the resource
 * relationships.
 */
package com.dradatro.android.network.workouts.domain

import com.dradatro.android.entitysync.data.BaseEntity
import com.dradatro.android.entitysync.data.BaseEntityConverter
import com.dradatro.android.entitysync.data.EntityAttributes
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.workouts.data.exercise.ExerciseSurrogateAttributes
import com.dradatro.android.network.workouts.data.toList

internal object ExerciseEntityConverter : BaseEntityConverter<NetworkExercise> {
    override fun convert(resource: Resource<out EntityAttributes>): NetworkExercise {
        if (resource.attributes !is ExerciseSurrogateAttributes) {
            throw IllegalArgumentException("Type does not match!")
        }
        val attributes = resource.attributes as ExerciseSurrogateAttributes
        val relationship = resource.relationships.relationship

        // Only the first entry of each relationship is used, and a missing or empty relationship
        // yields a null ID.
        val others = relationship["other_side"]?.data
        val regressions = relationship["regression"]?.data

        // The type is fixed to "exercise_surrogate" instead of taken from the resource, and the
        // timestamps pass through without null checks. defaultMetric and category are uppercased
        // before valueOf, so "upper_body" maps to UPPER_BODY and an unknown value throws
        // IllegalArgumentException.
        return NetworkExercise(
            id = resource.id,
            version = attributes.version,
            createdAt = attributes.createdAt,
            updatedAt = attributes.updatedAt,
            deletedAt = attributes.deletedAt,
            type = "exercise_surrogate",
            name = attributes.name,
            locale = attributes.locale,
            published = attributes.published,
            difficulty = attributes.difficulty,
            defaultMetric = NetworkExerciseMetric.valueOf(attributes.defaultMetric.uppercase()),
            category = NetworkCategory.valueOf(attributes.category.uppercase()),
            appropriateAtHome = attributes.appropriateAtHome,
            premiumOnly = attributes.premiumOnly,
            affectedBodyParts = attributes.affectedBodyParts.toList(),
            imageUrl = attributes.image,
            howToVideoStream = attributes.howtoVideo,
            oneRepVideoStream = attributes.onerepVideo,
            otherSideExerciseId = others?.firstOrNull()?.id,
            regressionExerciseId = regressions?.firstOrNull()?.id,
            coachingCues = attributes.coachingCues.map {
                // Only the text of each cue is kept.
                NetworkCoachingCue(
                    it.text
                )
            },
            equipment = attributes.equipment.map {
                // Each equipment item gets the exercise's locale, because only its id and name are
                // read.
                Equipment(it.id, it.name, attributes.locale)
            }
        )
    }
}
