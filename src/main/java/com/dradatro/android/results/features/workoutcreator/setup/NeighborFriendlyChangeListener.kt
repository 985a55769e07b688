/*
 * Callback that reports whether the neighbor-friendly option is switched on.
 */
package com.dradatro.android.results.features.workoutcreator.setup

interface NeighborFriendlyChangeListener {
    fun onNeighborFriendlyChanged(isNeighborFriendlySelected: Boolean)
}
