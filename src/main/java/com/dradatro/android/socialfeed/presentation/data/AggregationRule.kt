/*
 * Pairs a test on a DataStore with a function that gives the feed items to add. InsertAt also
 * holds where they go, and the description is not stored.
 */
package com.dradatro.android.socialfeed.presentation.data

import com.dradatro.android.socialfeed.model.FeedItem

sealed class AggregationRule(
    description: String,
    val condition: (SocialFeedDataBucket.DataStore) -> Boolean,
    val items: (SocialFeedDataBucket.DataStore) -> List<FeedItem>
) {
    class InsertAt(
        description: String,
        condition: (SocialFeedDataBucket.DataStore) -> Boolean,
        items: (SocialFeedDataBucket.DataStore) -> List<FeedItem>,
        val position: AggregationPosition
    ) : AggregationRule(description, condition, items)
}
