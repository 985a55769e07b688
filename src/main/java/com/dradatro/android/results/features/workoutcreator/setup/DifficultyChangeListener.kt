/*
 * Callback that SetupDifficultyItem calls with the ids of the selected difficulty boxes.
 */
package com.dradatro.android.results.features.workoutcreator.setup

interface DifficultyChangeListener {
    fun onDifficultiesChanged(selectedDifficulties: List<String>)
}
