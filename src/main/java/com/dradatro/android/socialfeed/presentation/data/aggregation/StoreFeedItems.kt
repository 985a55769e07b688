/*
 * Produces SocialFeedDataStore's feedItems list, passed through as it stands with no filtering.
 */
package com.dradatro.android.socialfeed.presentation.data.aggregation

import com.dradatro.android.socialfeed.model.FeedItem
import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataStore

object StoreFeedItems : (SocialFeedDataStore) -> List<FeedItem> {
    override fun invoke(store: SocialFeedDataStore): List<FeedItem> = SocialFeedDataStore.feedItems
}
