/*
 * Closed set of workout screen states: either loaded workout info or a connectivity or storage
 * failure.
 */
package com.dradatro.android.results.features.workout.soldavik.view

import com.dradatro.android.ui.components.contentlist.listitems.IconListItem

internal sealed class SoldaVikViewState {
    data class WorkoutInfoAvailable(
        val name: String?,
        val imageUrl: String?,
        val description: String?,
        val items: List<IconListItem>?
    ) : SoldaVikViewState()

    object NotConnectedToWifi : SoldaVikViewState()
    /**
     * A plain class rather than an object, so each instance is distinct and compares only by
     * identity.
     */
    class NoConnection : SoldaVikViewState()
    object NotEnoughSpace : SoldaVikViewState()
}
