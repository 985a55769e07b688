/*
 * Produces a follow-suggestions sub-state with one suggestion whose id comes from a counter on
 * this instance, so repeated calls on one instance give different ids.
 */
package com.dradatro.android.socialfeed.usecase.followsuggestions

import com.dradatro.android.socialfeed.model.followsuggestions.FollowSuggestions
import com.dradatro.android.socialfeed.presentation.data.SocialFeedDataLoader.SubState
import com.dradatro.android.socialfeed.usecase.GetSubStateUseCase

/**
 * Returns a [SubState] holding a single follow suggestion with an increasing id.
 */
class GetFollowSuggestionsSubStateUseCase : GetSubStateUseCase {

    var idCounter = 0L
    override suspend fun getSubState(): SubState {

        // The increment happens after the read, so the first call yields id "0" and the second
        // "1"; toInt keeps only the low 32 bits of the Long.
        val itemslist = listOf(FollowSuggestions(idCounter++.toInt().toString(), 1))

        return SubState.Success(
            null,
            itemslist,
            true
        )
    }
}
