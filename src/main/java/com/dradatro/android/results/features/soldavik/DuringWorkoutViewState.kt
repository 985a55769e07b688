/*
 * Holds the two view states of a running workout, each recording whether playback is being cast.
 */
package com.dradatro.android.results.features.soldavik

sealed class DuringWorkoutViewState {
    abstract val isCasting: Boolean

    data class ActiveViewState(override val isCasting: Boolean) : DuringWorkoutViewState()
    data class FinishedViewState(override val isCasting: Boolean) : DuringWorkoutViewState()
}
