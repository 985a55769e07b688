/*
 * Converts a synced Resource into a NetworkSoldaVik after checking that its attributes are
 * SoldaVikSurrogateAttributes. It copies the scalar fields across, renaming several of them, such
 * as bannerImage to image and duration to durationSeconds. It reduces the exercises relationship
 * to a list of ids.
 */
package com.dradatro.android.network.workouts.domain

import com.dradatro.android.entitysync.data.BaseEntity
import com.dradatro.android.entitysync.data.BaseEntityConverter
import com.dradatro.android.entitysync.data.EntityAttributes
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.workouts.data.toList
import com.dradatro.android.network.workouts.data.workout.SoldaVikSurrogateAttributes

/**
 * Maps a video workout resource to NetworkSoldaVik. Only SoldaVikSurrogateAttributes are
 * accepted.
 */
object SoldaVikEntityConverter : BaseEntityConverter<NetworkSoldaVik> {
    override fun convert(resource: Resource<out EntityAttributes>): NetworkSoldaVik {
        // Any other attribute class is rejected with IllegalArgumentException before any field is
        // read.
        if (resource.attributes !is SoldaVikSurrogateAttributes) {
            throw IllegalArgumentException("Type does not match!")
        }

        val attributes: SoldaVikSurrogateAttributes = resource.attributes as SoldaVikSurrogateAttributes
        val relationship = resource.relationships.relationship

        return NetworkSoldaVik(
            id = resource.id,
            type = resource.type,
            version = attributes.version,
            createdAt = attributes.createdAt!!,
            updatedAt = attributes.updatedAt!!,
            deletedAt = attributes.deletedAt,
            appropriateAtHome = attributes.appropriateAtHome,
            sharingImage = attributes.sharingImage,
            locale = attributes.locale,
            description = attributes.description,
            name = attributes.name,
            published = attributes.published,
            image = attributes.bannerImage,
            durationSeconds = attributes.duration,
            premiumOnly = attributes.premiumOnly,
            shortDescription = attributes.shortDescription,
            stream = attributes.stream,
            previewFromMs = attributes.previewFrom,
            previewToMs = attributes.previewTo,
            exercises = relationship["exercises"]
                ?.data
                ?.filter { it.type == "exercise" }
                ?.map { it.id } ?: emptyList(),
            affectedBodyParts = attributes.affectedBodyParts.toList(),
            difficulty = attributes.difficulty
        )
    }

}
