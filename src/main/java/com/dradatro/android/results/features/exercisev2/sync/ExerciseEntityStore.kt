/*
 * Stores downloaded exercises locally for a download-only entity sync. Network models are
 * converted to Exercise and written through the exercise-with-equipment repository, inside the
 * training database's transactions. Inserts and per-user replaces save the exercise with its
 * equipment and queue its images, while plain replaces only replace the equipment. findEntity
 * works the other way, rebuilding a NetworkExercise from the stored Exercise by mapping the enums
 * and coaching cues back to their network forms.
 */
package com.dradatro.android.results.features.exercisev2.sync

import com.dradatro.android.entitysync.entity.DownloadOnlyEntityStore
import com.dradatro.android.network.workouts.domain.NetworkCategory
import com.dradatro.android.network.workouts.domain.NetworkCoachingCue
import com.dradatro.android.network.workouts.domain.NetworkExercise
import com.dradatro.android.network.workouts.domain.NetworkExerciseMetric
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercisev2.Category
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.exercisev2.toExercise
import com.dradatro.android.results.features.exercisev2.toNetworkBodyParts

class ExerciseEntityStore : DownloadOnlyEntityStore<NetworkExercise>() {

    /**
     * Both dependencies are resolved from the Locator when the store is constructed, so the
     * Locator must be set up before any instance is created.
     */
    private val exerciseRepo = Locator.instance.exerciseLocator.exerciseWithEquipmentRepo
    private val database = Locator.instance.trainingDatabase

    override fun runInTransaction(function: () -> Unit) {
        // With noEnclosing = false, the call may run inside a transaction that is already open
        // instead of throwing.
        database.transaction(noEnclosing = false) {
            function()
        }
    }

    override fun insertLocal(entity: NetworkExercise) {
        val networkExercise = entity as NetworkExercise
        val exercise = networkExercise.toExercise()
        exerciseRepo.saveExercise(exercise, networkExercise.equipment)
        // Images are queued only after the save, and downloadThumbnail skips unpublished or
        // deleted exercises.
        downloadThumbnail(exercise)
    }

    /**
     * Unlike insertLocal, a replace queues no image download.
     */
    override fun replaceLocal(entity: NetworkExercise) {
        val networkExercise = entity as NetworkExercise
        val exercise = networkExercise.toExercise()
        exerciseRepo.replaceEquipment(exercise, networkExercise.equipment)
    }

    override fun findEntity(userId: String, id: String, entityType: String): NetworkExercise? {

        // An unknown id returns null, meaning there is no local copy.
        val exercise = exerciseRepo.getExerciseById(id) ?: return null

        // These when expressions are exhaustive over the local enums, so a new ExerciseMetric or
        // Category value fails compilation here until a network mapping is added.
        val exerciseMetric = when (exercise.defaultMetric) {
            ExerciseMetric.REPETITIONS -> NetworkExerciseMetric.REPETITIONS
            ExerciseMetric.DURATION -> NetworkExerciseMetric.DURATION
        }

        // The names differ for one value: BODY_WEIGHT becomes TOTAL_BODY.
        val category = when (exercise.category) {
            Category.BODY_WEIGHT -> NetworkCategory.TOTAL_BODY
            Category.CARDIO -> NetworkCategory.CARDIO
            Category.FLEXIBILITY -> NetworkCategory.FLEXIBILITY
        }

        // Each cue carries over only its text.
        val coachingCues = exercise.coachingCues.map {
            NetworkCoachingCue(it.text)
        }

        return NetworkExercise(
            exercise.exerciseId,
            exercise.version,
            exercise.createdAt,
            exercise.updatedAt,
            exercise.deletedAt,
            "exercise_surrogate",
            exercise.exerciseName,
            exercise.locale,
            exercise.published,
            exercise.difficulty,
            exerciseMetric,
            category,
            exercise.premiumOnly,
            exercise.appropriateAtHome,
            exercise.affectedBodyParts.toNetworkBodyParts(),
            exercise.imageUrl,
            exercise.howToVideoStream,
            exercise.oneRepVideoStream,
            exercise.otherSideExerciseId,
            exercise.regressionExerciseId,
            coachingCues,
            emptyList()
        )
    }

    /**
     * Same as insertLocal: userId is not used, so exercises are stored the same way for every user.
     */
    override fun replaceForUser(userId: String, entity: NetworkExercise) {
        val networkExercise = entity as NetworkExercise
        val exercise = networkExercise.toExercise()
        exerciseRepo.saveExercise(exercise, networkExercise.equipment)
        downloadThumbnail(exercise)
    }

    private companion object {

        fun downloadThumbnail(exercise: Exercise) {
            // An exercise with deletedAt set, or one that is unpublished, queues nothing.
            if (exercise.published && exercise.deletedAt == null) {
                // Queues a resized thumbnail variant of the image first, then the full-size image
                // URL.
                Locator.instance.imageDownloadManager.queueUrl("${exercise.imageUrl}?w=156&h=120&fit=thumb")
                Locator.instance.imageDownloadManager.queueUrl(exercise.imageUrl)
            }
        }
    }
}
