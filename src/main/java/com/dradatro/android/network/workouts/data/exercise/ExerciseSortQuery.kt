/*
 * Each toMap call builds a new one-entry map pairing sort with updated_at.
 */
package com.dradatro.android.network.workouts.data.exercise

import kotlin.Pair

class ExerciseSortQuery {
    val key = "sort"
    val value = "updated_at"
    fun toMap() = hashMapOf(Pair(key, value))
}
