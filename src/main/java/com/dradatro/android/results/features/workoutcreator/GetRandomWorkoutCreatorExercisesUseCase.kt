/*
 * Builds one random workout round on the IO dispatcher. It picks a random skeleton for the given
 * duration, then draws exercises at random from the supplied list until the skeleton's per-round
 * count is met. An exercise and its other side are placed back to back. If the pool runs out, the
 * chosen exercises are cycled to fill the round.
 */
package com.dradatro.android.results.features.workoutcreator

import android.content.Context

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager

import kotlin.random.Random
import kotlin.time.Duration

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetRandomWorkoutCreatorExercisesUseCase(context: Context) {

    private val ioDispatcher: CoroutineDispatcher = RtDispatchers.io
    private val contentProviderManager = CoWorkoutSessionContentProviderManager(context, ioDispatcher = ioDispatcher)
    private val random: Random = Random.Default

    suspend fun buildRandomExercises(skeletonId: Duration, exercises: List<Exercise>): WorkoutCreatorExercises = withContext(ioDispatcher) {
        // random() throws NoSuchElementException if no skeletons come back for this duration.
        val workoutSkeleton = contentProviderManager.getWorkoutSkeletons(skeletonId).random(random)
        // Working copy, so picks are removed without touching the caller's list.
        val remainingExercises = exercises.toMutableList()
        val filteredExercises = mutableListOf<Exercise>()
        while (filteredExercises.size < workoutSkeleton.numberOfExercisesPerRound && remainingExercises.isNotEmpty()) {
            val exercisesToChooseFrom = workoutSkeleton.numberOfExercisesPerRound - filteredExercises.size
            // With two or more slots left, a paired exercise can still fit beside its other side.
            if (exercisesToChooseFrom >= 2) {
                val firstExercise = remainingExercises.random(random)
                filteredExercises.add(firstExercise)
                remainingExercises.remove(firstExercise)
                // Keep an exercise for the other side right after its counterpart
                if (firstExercise.otherSideExerciseId != null) {
                    // last() is firstExercise here; if its other side is not in the pool, only one
                    // slot is used.
                    remainingExercises.firstOrNull { it.exerciseId == filteredExercises.last().otherSideExerciseId }?.let {
                        filteredExercises.add(it)
                        remainingExercises.remove(it)
                    }
                }
            } else {
                // With one slot left, only unpaired exercises qualify, so a pair is never split;
                // if none remain, the round stays short.
                val exercisesWithoutOtherSide = remainingExercises.filter { it.otherSideExerciseId == null }
                if (exercisesWithoutOtherSide.isEmpty()) break
                val firstExercise = exercisesWithoutOtherSide.random(random)
                filteredExercises.add(firstExercise)
                remainingExercises.remove(firstExercise)
            }
        }
        // Repeat already chosen exercises until the round is full
        if (filteredExercises.size > 0 && filteredExercises.size < workoutSkeleton.numberOfExercisesPerRound) {
            val extraExercisesCount = workoutSkeleton.numberOfExercisesPerRound - filteredExercises.size
            for (i in 0 until extraExercisesCount) {
                // The index wraps over the growing list: with [A, B] and a round of 5, this
                // appends A, B, A.
                filteredExercises.add(filteredExercises[i % filteredExercises.size])
            }
        }
        WorkoutCreatorExercises(workoutSkeleton, filteredExercises)
    }
}
