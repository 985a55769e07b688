/*
 * Receives the tapped completed row's workoutId from CompletedItem.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.view

fun interface StretchingClickedListener {
    fun onStretchingClicked(workoutId: Long)
}
