/*
 * Contract for loading workouts: one by id (possibly null), all known ids, or several ids at once.
 */
package com.dradatro.android.results.features.workoutv2.domain

import com.dradatro.android.results.domain.workout.Workout

interface WorkoutRepo {
    suspend fun getWorkout(id: String): Workout?
    suspend fun getWorkoutIds(): List<String>
    suspend fun getWorkouts(ids: List<String>): List<Workout>
}
