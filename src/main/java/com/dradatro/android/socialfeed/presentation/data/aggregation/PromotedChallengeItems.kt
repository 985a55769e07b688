/*
 * Builds a one-item list from the promoted challenge currently held in SocialFeedDataStore.
 */
package com.dradatro.android.socialfeed.presentation.data.aggregation

import com.dradatro.android.socialfeed.model.FeedItem
import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataStore

object PromotedChallengeItems : (SocialFeedDataStore) -> List<FeedItem> {

    override fun invoke(store: SocialFeedDataStore): List<FeedItem> =
        listOf(SocialFeedDataStore.promotedChallenge)
}
