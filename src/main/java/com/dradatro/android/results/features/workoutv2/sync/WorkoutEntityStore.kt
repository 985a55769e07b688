package com.dradatro.android.results.features.workoutv2.sync

import com.dradatro.android.entitysync.data.BaseEntity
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

class WorkoutEntityStore : DownloadOnlyEntityStore() {
    private val workoutRepo: BlockingWorkoutRepo = Locator.instance.workoutLocator.workoutEntityStoreRepo
    private val database: TrainingDatabase = Locator.instance.trainingDatabase

    /**
     * Runs the callback inside a transaction on the training database, so its writes commit or
     * fail together.
     */
    override fun inTransaction(function: () -> Unit) =
        database.transaction(false) {
            function()
        }

    override fun storeEntity(entity: BaseEntity) {
        // The entity must be a NetworkWorkout; any other type throws here.
        val domainWorkout = networkToWorkout(entity as NetworkWorkout)

        workoutRepo.saveWorkout(domainWorkout)

        // The workout is saved in every case, so unpublished or deleted state is still recorded.
        // Its image is fetched only when the workout is published and not deleted.
        if (entity.published && entity.deletedAt == null) {
            val imageDownloadManager = Locator.instance.imageDownloadManager
            imageDownloadManager.downloadImage(entity.image)
        }
    }

    override fun storeEntityForUser(userId: String, entity: BaseEntity) {
        // The saved workout carries no user, so userId does not change what is stored.
        val domainWorkout = networkToWorkout(entity as NetworkWorkout)

        workoutRepo.saveWorkout(domainWorkout)

        if (entity.published && entity.deletedAt == null) {
            val imageDownloadManager = Locator.instance.imageDownloadManager
            imageDownloadManager.downloadImage(entity.image)
        }
    }

    override fun deleteEntity(entity: BaseEntity) {
        entity as NetworkWorkout
        // Deletion needs only the id.
        workoutRepo.deleteWorkout(entity.id)
    }

    override fun findEntity(userId: String, id: String, extra: String?): BaseEntity? {
        val workout = workoutRepo.getWorkout(id) ?: return null

        // The stored image must be a URL image, or this cast throws. The sharing image may be
        // absent or of another kind and then maps to null.
        val workoutImageUrl = (workout.image as Image.UrlImage).url
        val workoutSharingImageUrl = (workout.sharingImage as? Image.UrlImage)?.url

        // Keeps the order and nesting of rounds, each a list of sets.
        val workoutRounds = workout.workoutRounds.map { round ->
            round.map { exerciseSet ->
                val metricType =
                    when (exerciseSet.metricType) {
                        ExerciseMetric.REPETITIONS -> NetworkExerciseMetric.REPETITIONS
                        ExerciseMetric.DURATION -> NetworkExerciseMetric.DURATION
                    }
                NetworkExerciseSet(
                    exerciseId = exerciseSet.exerciseId,
                    metricType = metricType,
                    value = exerciseSet.value
                )
            }
        }

        // The arguments are positional, so their order must match the NetworkWorkout constructor.
        // Durations are passed as seconds.
        return NetworkWorkout(
            workout.version,
            workout.createdAt,
            workout.updatedAt,
            workout.minDuration.seconds,
            workout.maxDuration.seconds,
            workout.difficulty,
            workout.deletedAt,
            workout.id,
            workout.type,
            workout.locale,
            workout.name,
            workout.description,
            workout.shortDescription,
            workoutImageUrl,
            workoutSharingImageUrl,
            workoutRounds,
            workout.warmUpCandidates,
            workout.stretchingCandidates,
            workout.affectedBodyParts.toNetworkBodyParts(),
            workout.published,
            workout.premiumOnly,
            workout.appropriateAtHome
        )
    }
}
