/*
 * Connects downloaded workouts to the local workout repository for the download-only entity store
 * it extends. Incoming NetworkWorkout objects are converted to domain workouts and saved through
 * the repo. Published, undeleted workouts also have their image URL queued for download.
 * findEntity does the reverse conversion, so a stored workout can be handed back in network form.
 * runInTransaction runs a block inside a transaction on the training database, and the repo and
 * database are looked up from the Locator once, when the store is built.
 */
package com.dradatro.android.results.features.workoutv2.sync

import com.dradatro.android.entitysync.entity.DownloadOnlyEntityStore
import com.dradatro.android.network.workouts.domain.NetworkExerciseMetric
import com.dradatro.android.network.workouts.domain.NetworkExerciseSet
import com.dradatro.android.network.workouts.domain.NetworkWorkout
import com.dradatro.android.results.db.TrainingDatabase
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.exercisev2.toNetworkBodyParts
import com.dradatro.android.results.features.workoutv2.domain.BlockingWorkoutRepo
import com.dradatro.android.results.features.workoutv2.domain.networkToWorkout
import com.dradatro.android.results.ui.Image

class WorkoutEntityStore : DownloadOnlyEntityStore<NetworkWorkout>() {
    private val workoutRepo: BlockingWorkoutRepo = Locator.instance.workoutLocator.workoutEntityStoreRepo
    private val database: TrainingDatabase = Locator.instance.trainingDatabase

    override fun runInTransaction(function: () -> Unit) =
        database.transaction(false) {
            function()
        }

    override fun insertLocal(entity: NetworkWorkout) {
        val domainWorkout = (entity as NetworkWorkout).networkToWorkout()

        workoutRepo.saveWorkout(domainWorkout)

        // Only published workouts that are not marked deleted get their image queued; the workout
        // itself is saved either way.
        if (entity.published && entity.deletedAt == null) {
            val imageDownloadManager = Locator.instance.imageDownloadManager
            imageDownloadManager.queueUrl(entity.image)
        }
    }

    override fun replaceForUser(userId: String, entity: NetworkWorkout) {
        val domainWorkout = (entity as NetworkWorkout).networkToWorkout()

        workoutRepo.saveWorkout(domainWorkout)

        // This follows the same save-and-queue rule as insertLocal, so either entry point leaves
        // the repo and the image queue in the same state.
        if (entity.published && entity.deletedAt == null) {
            val imageDownloadManager = Locator.instance.imageDownloadManager
            imageDownloadManager.queueUrl(entity.image)
        }
    }

    override fun replaceLocal(entity: NetworkWorkout) {
        entity as NetworkWorkout
        // Removes the stored workout whose id matches the entity; no other field of the entity is
        // read.
        workoutRepo.deleteWorkout(entity.id)
    }

    override fun findEntity(userId: String, id: String, extra: String): NetworkWorkout? {
        // A workout missing from the repo ends the lookup with null instead of a partly filled
        // network object.
        val workout = workoutRepo.getWorkout(id) ?: return null

        // The main image must be a URL image, because any other Image kind makes this cast throw.
        // A sharing image that is absent or not a URL just becomes a null sharingImage.
        val workoutImageUrl = (workout.image as Image.UrlImage).url
        val workoutSharingImageUrl = (workout.sharingImage as? Image.UrlImage)?.url

        // Keeps the nested shape: each round stays a list of sets in the same order, and each set
        // carries its exercise id, its value and its metric, mapped one to one onto the network
        // enum.
        val workoutRounds = workout.workoutRounds.map { round ->
            round.map { exerciseSet ->
                val metricType =
                    when (exerciseSet.metricType) {
                        ExerciseMetric.REPETITIONS -> NetworkExerciseMetric.REPETITIONS
                        ExerciseMetric.DURATION -> NetworkExerciseMetric.DURATION
                    }
                NetworkExerciseSet(
                    id = exerciseSet.exerciseId,
                    metricType = metricType,
                    value = exerciseSet.value
                )
            }
        }

        // Durations are passed as seconds.
        return NetworkWorkout(
            version = workout.version,
            createdAt = workout.createdAt,
            updatedAt = workout.updatedAt,
            minDurationSeconds = workout.minDuration.seconds,
            maxDurationSeconds = workout.maxDuration.seconds,
            difficulty = workout.difficulty,
            deletedAt = workout.deletedAt,
            id = workout.id,
            type = workout.type,
            locale = workout.locale,
            name = workout.name,
            description = workout.description,
            shortDescription = workout.shortDescription,
            image = workoutImageUrl,
            sharingImage = workoutSharingImageUrl,
            rounds = workoutRounds,
            warmupCandidates = workout.warmUpCandidates,
            stretchingCandidates = workout.stretchingCandidates,
            affectedBodyParts = workout.affectedBodyParts.toNetworkBodyParts(),
            published = workout.published,
            premiumOnly = workout.premiumOnly,
            appropriateAtHome = workout.appropriateAtHome
        )
    }
}
