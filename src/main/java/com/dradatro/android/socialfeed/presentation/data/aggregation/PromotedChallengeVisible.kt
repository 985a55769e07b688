/*
 * A condition on the promoted challenge held in SocialFeedDataStore.
 */
package com.dradatro.android.socialfeed.presentation.data.aggregation

import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataStore

object PromotedChallengeVisible : (SocialFeedDataStore) -> Boolean {

    override fun invoke(store: SocialFeedDataStore): Boolean =
        with(SocialFeedDataStore.promotedChallenge) {
            // False if the challenge is hidden, or if its id is null, empty or only whitespace.
            !hidden && !id.isNullOrBlank()
        }
}
