/*
 * Builds the items for a follow-suggestion slot: one fresh FollowSuggestions item, whatever the
 * store holds.
 */
package com.dradatro.android.socialfeed.presentation.data.aggregation

import com.dradatro.android.socialfeed.model.FeedItem
import com.dradatro.android.socialfeed.model.followsuggestions.FollowSuggestions
import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataStore

object FollowSuggestionsItems : (SocialFeedDataStore) -> List<FeedItem> {
    override fun invoke(store: SocialFeedDataStore): List<FeedItem> =
        listOf(FollowSuggestions())
}
