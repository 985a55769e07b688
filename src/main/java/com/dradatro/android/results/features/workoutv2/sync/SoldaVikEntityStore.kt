/*
 * Stores SoldaVik records for a download-only sync. Incoming NetworkSoldaVik objects are converted
 * and saved, and their image is queued for download when the record is published and not deleted.
 * findEntity works in the other direction and rebuilds a NetworkSoldaVik from the stored record.
 * Database work can be grouped with runInTransaction.
 */
package com.dradatro.android.results.features.workoutv2.sync

import com.dradatro.android.entitysync.entity.DownloadOnlyEntityStore
import com.dradatro.android.network.workouts.domain.NetworkSoldaVik
import com.dradatro.android.results.db.TrainingDatabase
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercisev2.toNetworkBodyParts
import com.dradatro.android.results.features.soldavik.db.BlockingSoldaVikRepo
import com.dradatro.android.results.features.workoutv2.domain.networkToSoldaVik
import com.dradatro.android.results.ui.Image

class SoldaVikEntityStore : DownloadOnlyEntityStore<NetworkSoldaVik>() {

    private val repo: BlockingSoldaVikRepo = Locator.instance.workoutLocator.soldaVikEntityStoreRepo
    private val database: TrainingDatabase = Locator.instance.trainingDatabase

    override fun runInTransaction(function: () -> Unit) {
        database.transaction { function() }
    }

    override fun insertLocal(entity: NetworkSoldaVik) {
        val networkSoldaVik = entity as NetworkSoldaVik
        repo.save(networkSoldaVik.networkToSoldaVik())

        // Images are queued only for a published record without deletedAt. Unpublished or deleted
        // records are still saved but get no image download.
        if (networkSoldaVik.published && networkSoldaVik.deletedAt == null) {
            Locator.instance.imageDownloadManager.queueUrl(networkSoldaVik.image)
        }
    }

    override fun replaceLocal(entity: NetworkSoldaVik) {
        val networkSoldaVik = entity as NetworkSoldaVik
        // This deletes the stored record with the entity's id and saves nothing.
        repo.delete(networkSoldaVik.id)
    }

    override fun findEntity(userId: String, id: String, gv: String): NetworkSoldaVik? {
        return repo.findById(id)?.let {
            // The stored image must be an Image.UrlImage, otherwise the cast throws
            // ClassCastException. A null sharing image gives a null sharingImage.
            val uri = (it.image as Image.UrlImage).url
            val preview = (it.sharingImage as Image.UrlImage?)?.url
            NetworkSoldaVik(
                id = it.id,
                type = "video_workout_surrogate",
                version = it.version,
                createdAt = it.createdAt,
                updatedAt = it.updatedAt,
                deletedAt = it.deletedAt,
                locale = it.locale,
                name = it.name,
                description = it.description,
                shortDescription = it.shortDescription,
                appropriateAtHome = it.appropriateAtHome,
                published = it.published,
                premiumOnly = it.premiumOnly,
                image = uri,
                sharingImage = preview,
                durationSeconds = it.duration.seconds,
                stream = it.stream,
                exercises = it.exercises,
                previewFromMs = it.previewFrom,
                previewToMs = it.previewTo,
                affectedBodyParts = it.affectedBodyParts.toNetworkBodyParts(),
                difficulty = it.difficulty
            )
        }
    }

    override fun replaceForUser(userId: String, entity: NetworkSoldaVik) {
        val networkSoldaVik = entity as NetworkSoldaVik
        // This follows the same save and image rule as insertLocal, and userId is not used.
        repo.save(networkSoldaVik.networkToSoldaVik())

        if (networkSoldaVik.published && networkSoldaVik.deletedAt == null) {
            Locator.instance.imageDownloadManager.queueUrl(networkSoldaVik.image)
        }
    }

}
