/*
 * Implements BlockingWorkoutRepo over a WorkoutStore and runs each query on the caller's thread,
 * with no dispatcher switch. Reads turn a stored row back into a Workout with toWorkout, while
 * saves build the DbWorkout row field by field here.
 */
package com.dradatro.android.results.features.workoutv2.domain

import com.dradatro.android.results.domain.workout.Workout
import com.dradatro.android.results.features.workout.DbWorkout
import com.dradatro.android.results.features.workoutv2.db.WorkoutStore
import com.dradatro.android.results.ui.Image

class BlockingWorkoutRepoImpl(private val workoutStore: WorkoutStore) :
    BlockingWorkoutRepo {

    override fun getWorkout(id: String): Workout? {
        // executeAsOneOrNull gives null when no row has this id, and the safe call then returns
        // null without mapping anything.
        val workout = workoutStore.selectByKey(id).executeAsOneOrNull()
        return workout?.toWorkout()
    }

    override fun saveWorkout(workout: Workout) {
        // Durations are stored as whole seconds, so a 90.5 s minimum is saved as 90. The main
        // image must be an Image.UrlImage or the cast throws, while a sharing image of another
        // type, or none, is stored as null.
        val dbWorkout = DbWorkout(
            version = workout.version,
            createdAt = workout.createdAt,
            updatedAt = workout.updatedAt,
            minimumDurationSeconds = workout.minDuration.seconds,
            maximumDurationSeconds = workout.maxDuration.seconds,
            difficulty = workout.difficulty,
            deletedAt = workout.deletedAt,
            id = workout.id,
            name = workout.name,
            locale = workout.locale,
            short_description = workout.shortDescription,
            description = workout.description,
            image = (workout.image as Image.UrlImage).url,
            sharingImage = (workout.sharingImage as? Image.UrlImage)?.url,
            type = workout.type,
            warmup_candidates = workout.warmUpCandidates,
            stretching_candidates = workout.stretchingCandidates,
            rounds = workout.workoutRounds,
            affected_body_parts = workout.affectedBodyParts,
            published = workout.published,
            premiumOnly = workout.premiumOnly,
            appropriateAtHome = workout.appropriateAtHome,
        )
        workoutStore.insert(dbWorkout)
    }

    override fun clearWorkouts() {
        workoutStore.deleteAll()
    }

    override fun deleteWorkout(id: String) {
        workoutStore.deleteById(id)
    }
}
