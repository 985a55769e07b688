/*
 * Rules that decide which feed items get added: each pairs a condition on SocialFeedDataStore with
 * a producer of the items to add.
 */
package com.dradatro.android.socialfeed.presentation.data.aggregation

import com.dradatro.android.socialfeed.model.FeedItem
import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataStore

sealed class AggregationRule(
    name: String,
    val condition: (SocialFeedDataStore) -> Boolean,
    val items: (SocialFeedDataStore) -> List<FeedItem>,
) {
    /**
     * The only rule kind; it also carries the AggregationPosition where its items go.
     */
    class InsertAt(
        name: String,
        condition: (SocialFeedDataStore) -> Boolean,
        items: (SocialFeedDataStore) -> List<FeedItem>,
        val position: AggregationPosition,
        ) : AggregationRule(name, condition, items)
}
