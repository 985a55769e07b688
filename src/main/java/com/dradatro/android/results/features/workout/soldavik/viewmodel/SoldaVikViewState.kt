/*
 * Two states the detail screen observes: workout header data with its icon rows, posted to
 * viewState, and a promotion link card, posted separately to linkState.
 */
package com.dradatro.android.results.features.workout.soldavik.viewmodel

import com.dradatro.android.results.ui.Image
import com.dradatro.android.ui.components.contentlist.listitems.IconListItem

sealed class SoldaVikViewState {
    data class WorkoutInfoAvailable(
        val name: String,
        val image: Image,
        val description: String,
        val items: List<IconListItem>,
    ) : SoldaVikViewState()

    data class WorkoutInfoLinkAvailable(
        val headline: String,
        val description: String,
        val imageUrl: String,
        val targetUrl: String,
    ) : SoldaVikViewState()
}
