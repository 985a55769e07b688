/*
 * Models the screen's overall state as exactly one of loading, loading a join, an error, or a
 * successful load.
 */
package com.dradatro.android.races.features.details.viewmodel

import androidx.annotation.DrawableRes
import com.dradatro.android.events.domain.entities.events.RaceEvent

internal sealed interface RaceDetailsViewState {
    object Loading : RaceDetailsViewState

    object LoadingJoin : RaceDetailsViewState

    /**
     * icon must be a drawable resource id; title is optional, but message is required.
     */
    data class Error(
        @DrawableRes val icon: Int,
        val title: String?,
        val message: String
    ) : RaceDetailsViewState

    /**
     * Carries both the built view state and the RaceEvent it was built from.
     */
    data class Success(val viewState: RaceViewState, val race: RaceEvent) : RaceDetailsViewState
}
