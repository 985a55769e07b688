/*
 * Rebuilds a finished workout-creator session as input for a new run. invoke switches to the IO
 * dispatcher and calls recreateWorkoutCreatorData, which reads the session's completed exercises,
 * scheme and body-part choices. From these it derives a Skeleton.Row and passes it, with the
 * first-round exercises in their original order, to CreatorWorkoutDataUseCase. invoke then wraps
 * that result into a RedoCreatorResult, with an optional warm-up placed in front.
 */
package com.dradatro.android.results.features.workoutcreator

import android.content.Context
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.workout.data.CreatorWorkoutDataUseCase
import com.dradatro.android.results.features.workout.data.RandomWarmUpWorkoutDataUseCase
import com.dradatro.android.results.features.workout.data.WorkoutInput
import com.dradatro.android.results.features.workout.db.tables.Skeleton
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import com.dradatro.android.results.features.workout.duringworkout.WorkoutRuleSet
import com.dradatro.android.results.features.workout.duringworkout.WorkoutType
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.settings.ResultsSettings
import java.time.Duration
import kotlinx.coroutines.withContext

class RedoCreatorWorkoutUseCase {
    private val randomWarmUpUseCase = RandomWarmUpWorkoutDataUseCase()

    /**
     * Error covers sessions that cannot be rebuilt: no non-pause exercise in round 0, or a null
     * result from the creator use case.
     */
    sealed class RedoCreatorResult {
        data class Success(val input: List<WorkoutInput>) : RedoCreatorResult()
        object Error : RedoCreatorResult()
    }

    suspend operator fun invoke(context: Context, workoutSession: WorkoutSession.Row): RedoCreatorResult =
        withContext(RtDispatchers.io) {
            // Incomplete sessions throw IllegalArgumentException instead of returning Error, so
            // callers must pass only finished sessions.
            require(!workoutSession.workoutIncomplete) { "Cannot redo incomplete workouts" }

            val creatorWorkoutData = recreateWorkoutCreatorData(context, workoutSession)
            if (creatorWorkoutData == null) RedoCreatorResult.Error
            else RedoCreatorResult.Success(listOfNotNull(
                    if (ResultsSettings.appSettings.warmupEnabled.get())
                        randomWarmUpUseCase()?.let {
                            WorkoutInput(it, WorkoutRuleSet.manualSwipeAlt, WorkoutType.WarmUp)
                        }
                    else null,
                    WorkoutInput(creatorWorkoutData, WorkoutRuleSet.autoSwipe, WorkoutType.Default("workout_creator")),
                )
            )
        }

    private suspend fun recreateWorkoutCreatorData(context: Context, workoutSession: WorkoutSession.Row): CreatorWorkoutData? {
        val completedExercises = workoutSession.getCompletedExercises(context)
        // Pauses are dropped so that round sizes count only real exercises; for example, a round
        // of A, B, pause counts as 2.
        val selectedExercisesByRound = completedExercises
            .filterNot { it.exerciseId == "pause" }
            .groupBy { it.round }
        val firstRoundExercises = selectedExercisesByRound[0] ?: return null
        // Maps each id to its position in round 0 so the repository result can be put back into
        // that order; for an id seen twice, the later index wins.
        val exercisePriority = firstRoundExercises.withIndex().associateBy({ it.value.exerciseId }, { it.index })
        val rawSelectedExercises = Locator.instance.exerciseLocator.exerciseRepo.getExercisesByIds(firstRoundExercises.map { it.exerciseId })
        // Ids missing from the map give a null key, which sortedBy places first.
        val selectedExercises: List<Exercise> = rawSelectedExercises.sortedBy { exercisePriority[it.exerciseId] }

        val workoutScheme = workoutSession.getWorkoutScheme(context)
        // The scheme row stores the durations in seconds and no pause after a round
        var pauseAfterRound = Duration.ZERO
        // Without a stored pause after a round, take it from the pause that ends the first round
        if (selectedExercisesByRound.size > 1 && pauseAfterRound.isZero) {
            // Grouped again without filtering, because the round-end pause entries were removed
            // from the earlier grouping.
            val allExercises = completedExercises.groupBy { it.round }
            val firstRound = allExercises[0] ?: throw IllegalStateException("Rounds of WC are corrupt")
            // Every round but the last ends with the recovery pause, stored in order after its exercises.
            val lastExerciseOfFirstRound = firstRound.last()
            // Only a trailing pause entry counts; a first round that ends on an exercise gives a
            // zero pause.
            val msPauseAfterRound = if (lastExerciseOfFirstRound.exerciseId == "pause") {
                lastExerciseOfFirstRound.targetQuantity.toLong()
            } else {
                0L
            }
            pauseAfterRound = Duration.ofMillis(msPauseAfterRound)
        }

        val skeleton = Skeleton.Row().apply {
            exerciseDuration = workoutScheme.exerciseDuration
            pauseDuration = workoutScheme.exercisePauseDuration
            // These counts come from the pause-free grouping: three rounds of four exercises give
            // 4 and 3.
            numberOfExercisesPerRound = selectedExercisesByRound[0]?.size
            numberOfRounds = selectedExercisesByRound.size
            // Stores whole seconds only: 30000 ms stores 30, and 1500 ms stores 1.
            this.pauseAfterRound = pauseAfterRound.seconds.toInt()
        }
        val bodyPartsSelected = workoutSession.getWorkoutCreatorBodyPart(context)
        // Collects the localized label of each flagged body part; with no flags set, the set stays
        // empty.
        val prioritizedBodyParts = hashSetOf<String>().also {
            if (bodyPartsSelected.absCore) it += context.getString(R.string.workout_creator_abs_core)
            if (bodyPartsSelected.arms) it += context.getString(R.string.workout_creator_arms)
            if (bodyPartsSelected.butt) it += context.getString(R.string.workout_creator_butt)
            if (bodyPartsSelected.legs) it += context.getString(R.string.workout_creator_legs)
            if (bodyPartsSelected.upperBody) it += context.getString(R.string.workout_creator_upper_body)
        }

        // A null result here becomes RedoCreatorResult.Error in invoke.
        return CreatorWorkoutDataUseCase()(selectedExercises, skeleton, prioritizedBodyParts)
    }
}
