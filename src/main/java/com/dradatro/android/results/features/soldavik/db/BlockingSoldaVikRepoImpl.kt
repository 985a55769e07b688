package com.dradatro.android.results.features.soldavik.db

import com.dradatro.android.results.domain.workout.SoldaVik
import com.dradatro.android.results.features.workout.DbSoldaVik
import com.dradatro.android.results.features.workoutv2.domain.toSoldaVik
import com.dradatro.android.results.ui.Image

class BlockingSoldaVikRepoImpl(val soldaVikStore: SoldaVikStore) : BlockingSoldaVikRepo {

    /**
     * Looks up by key, not by id as SoldaVikRepo does; null when no row matches.
     */
    override fun findById(id: String) = soldaVikStore.selectByKey(id).executeAsOneOrNull()?.toSoldaVik()

    override fun save(workout: SoldaVik) {
        // The image must be an Image.UrlImage or the cast throws; a non-URL sharingImage is stored
        // as null instead. The duration is stored in whole seconds.
        DbSoldaVik(
            id = workout.id,
            version = workout.version,
            createdAt = workout.createdAt,
            updatedAt = workout.updatedAt,
            deletedAt = workout.deletedAt,
            name = workout.name,
            published = workout.published,
            locale = workout.locale,
            premiumOnly = workout.premiumOnly,
            short_description = workout.shortDescription,
            description = workout.description,
            appropriateAtHome = workout.appropriateAtHome,
            image = (workout.image as Image.UrlImage).url,
            sharingImage = (workout.sharingImage as? Image.UrlImage)?.url,
            durationSeconds = workout.duration.seconds,
            stream = workout.stream,
            previewFrom = workout.previewFrom,
            previewTo = workout.previewTo,
            exercises = workout.exercises,
            difficulty = workout.difficulty,
            affected_body_parts = workout.affectedBodyParts,
        ).let {
            soldaVikStore.insert(it)
        }
    }

    override fun clear() = soldaVikStore.deleteAll()

    override fun delete(id: String) = soldaVikStore.deleteById(id)
}
