/*
 * Converts custom workouts between the domain CustomWorkout, the local DbCustomWorkout row and the
 * NetworkCustomWorkout payload, and rebuilds one from a past workout session. Durations cross each
 * boundary as whole seconds through Duration.seconds and Duration.ofSeconds, and both outbound
 * mappings stamp the CUSTOM_WORKOUT type. Network data comes in flagged as synced, while database
 * rows keep their stored flags.
 */
package com.dradatro.android.results.features.workoutv2.domain

import android.content.Context
import com.dradatro.android.network.workouts.domain.NetworkCustomWorkout
import com.dradatro.android.network.workouts.domain.NetworkExerciseMetric
import com.dradatro.android.network.workouts.domain.NetworkExerciseSet
import com.dradatro.android.results.domain.workout.CustomWorkout
import com.dradatro.android.results.features.customworkout.DbCustomWorkout
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import com.dradatro.android.results.features.workoutcreator.RedoCreatorWorkoutUseCase
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData
import com.dradatro.android.results.features.workoutcreator.data.toCustomWorkout
import com.dradatro.android.results.features.workoutlist.domain.WorkoutListWorkoutType
import java.time.Duration

/**
 * Create a [CustomWorkout] out of the [WorkoutSession] and the [CreatorWorkoutData] mapped from that [WorkoutSession].
 */
suspend fun redoToCustomWorkout(
    session: WorkoutSession.Row,
    context: Context,
    userId: String,
    chosenWorkoutId: String,
    lastPerformedTimestamp: Long,
    locale: String,
): CustomWorkout {
    val useCase = RedoCreatorWorkoutUseCase()
    // Both casts assume the use case succeeds and its first input carries CreatorWorkoutData; any
    // other result throws ClassCastException, and an empty input list makes first() throw
    // NoSuchElementException.
    val redoCreatorResult = useCase(context, session) as RedoCreatorWorkoutUseCase.RedoCreatorResult.Success
    val workoutData = redoCreatorResult.input.first().workoutData as CreatorWorkoutData
    // The rebuilt workout takes the chosen id, and the session's last performed time becomes its
    // creation time.
    return workoutData.toCustomWorkout(
            userGuid = userId,
            id = chosenWorkoutId,
            timeCreated = lastPerformedTimestamp,
            workoutName = locale
    )
}

/**
 * Produces the stored row for a workout and copies its sync flags unchanged. Duration.seconds
 * drops any fraction, so a 90.5 s minimum is saved as 90, and type is always the CUSTOM_WORKOUT
 * value whatever the source.
 */
fun CustomWorkout.toDbCustomWorkout(): DbCustomWorkout {
    return DbCustomWorkout(
            id = this.id,
            version = this.version,
            userId = this.userId,
            createdAt = this.createdAt,
            updatedAt = this.updatedAt,
            deletedAt = this.deletedAt,
            isUploaded = this.isUploaded,
            isUpdatedLocally = this.isUpdatedLocally,
            isInvalid = this.isInvalid,
            name = this.name,
            locale = this.locale,
            appropriateAtHome = this.appropriateAtHome,
            minimumDurationSeconds = this.minDuration.seconds,
            maximumDurationSeconds = this.maxDuration.seconds,
            warmupCandidates = this.warmUpCandidates,
            stretchingCandidates = this.stretchingCandidates,
            rounds = this.workoutRounds,
            type = WorkoutListWorkoutType.CUSTOM_WORKOUT.type
    )
}

/**
 * A workout built from network data is flagged as uploaded, not changed locally and valid,
 * whatever the local row held.
 */
fun NetworkCustomWorkout.networkToCustomWorkout(): CustomWorkout {

    // Durations come back as whole-second Duration values; for example, minDurationSeconds 600
    // becomes a 10 minute Duration.
    return CustomWorkout(
            id = id,
            version = version,
            createdAt = createdAt,
            updatedAt = updatedAt,
            deletedAt = deletedAt,
            isUploaded = true,
            isUpdatedLocally = false,
            isInvalid = false,
            name = name,
            appropriateAtHome = appropriateAtHome,
            minDuration = Duration.ofSeconds(minDurationSeconds),
            maxDuration = Duration.ofSeconds(maxDurationSeconds),
            locale = locale,
            workoutRounds = rounds.mapExerciseSetGroups(),
            userId = userId,
            warmUpCandidates = warmupCandidates,
            stretchingCandidates = stretchingCandidates
    )
}

/**
 * Reverses toDbCustomWorkout and keeps the row's sync flags. The row's type column is not read,
 * and rounds pass through as stored.
 */
fun DbCustomWorkout.dbToCustomWorkout(): CustomWorkout {
    return CustomWorkout(
            id = this.id,
            version = this.version,
            userId = this.userId,
            createdAt = this.createdAt,
            updatedAt = this.updatedAt,
            deletedAt = this.deletedAt,
            isUploaded = this.isUploaded,
            isUpdatedLocally = this.isUpdatedLocally,
            isInvalid = this.isInvalid,
            name = this.name,
            locale = this.locale,
            appropriateAtHome = this.appropriateAtHome,
            minDuration = Duration.ofSeconds(this.minimumDurationSeconds),
            maxDuration = Duration.ofSeconds(this.maximumDurationSeconds),
            warmUpCandidates = this.warmupCandidates,
            stretchingCandidates = this.stretchingCandidates,
            workoutRounds = this.rounds
    )
}

/**
 * Builds the upload payload without the local flags isUploaded, isUpdatedLocally and isInvalid.
 * Rounds keep their nesting: each round list maps one to one to a list of NetworkExerciseSet,
 * which keeps the exercise id and value and converts the metric.
 */
fun CustomWorkout.toNetworkCustomWorkout(): NetworkCustomWorkout {
    return NetworkCustomWorkout(
            id = this.id,
            type = WorkoutListWorkoutType.CUSTOM_WORKOUT.type,
            version = this.version,
            createdAt = this.createdAt,
            updatedAt = this.updatedAt,
            deletedAt = this.deletedAt,
            locale = this.locale,
            name = this.name,
            appropriateAtHome = this.appropriateAtHome,
            minDurationSeconds = this.minDuration.seconds,
            maxDurationSeconds = this.maxDuration.seconds,
            rounds = this.workoutRounds.map { round -> round.map { exerciseSet -> NetworkExerciseSet(exerciseSet.exerciseId, exerciseSet.metricType.toNetworkExerciseMetric(), exerciseSet.value) } },
            warmupCandidates = this.warmUpCandidates,
            stretchingCandidates = this.stretchingCandidates,
            userId = this.userId
    )
}

/**
 * The when has no else branch, so adding an ExerciseMetric constant stops compiling here until
 * that constant gets a network mapping.
 */
private fun ExerciseMetric.toNetworkExerciseMetric(): NetworkExerciseMetric {
    return when (this) {
        ExerciseMetric.DURATION -> NetworkExerciseMetric.DURATION
        ExerciseMetric.REPETITIONS -> NetworkExerciseMetric.REPETITIONS
    }
}
