/*
 * Stores the ids of the exercises the user swapped for regressions.
 */
package com.dradatro.android.results.features.exercisev2

interface RegressionExercisesRepo {
    fun add(exerciseId: String)
    fun contains(exerciseId: String): Boolean
    fun remove(exerciseId: String)
}
