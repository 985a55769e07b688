/*
 * Builds one LiveTrackingActivities item that is stamped with the time of the call.
 */
package com.dradatro.android.socialfeed.presentation.data.aggregation

import com.dradatro.android.socialfeed.model.FeedItem
import com.dradatro.android.socialfeed.model.socialfeed.LiveTrackingActivities
import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataStore

object LiveTrackingItems : (SocialFeedDataStore) -> List<FeedItem> {
    override fun invoke(store: SocialFeedDataStore): List<FeedItem> =
        listOf(LiveTrackingActivities(System.currentTimeMillis()))
}
