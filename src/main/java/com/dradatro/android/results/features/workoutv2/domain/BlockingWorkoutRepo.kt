/*
 * Declares blocking read, save, delete-one and delete-all operations on Workout records, keyed by
 * a string id.
 */
package com.dradatro.android.results.features.workoutv2.domain

import com.dradatro.android.results.domain.workout.Workout

interface BlockingWorkoutRepo {
    fun getWorkout(id: String): Workout?
    fun saveWorkout(workout: Workout)
    fun clearWorkouts()
    fun deleteWorkout(id: String)
}
