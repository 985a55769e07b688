/*
 * Keeps a list of aggregation rules that is filled when the aggregator is built, and defines
 * AggregatedFeed as a list of feed items with an optional cursor. The one rule registered here
 * puts the secondary entry's items after the first post.
 */
package com.dradatro.android.socialfeed.presentation.data

import com.dradatro.android.socialfeed.model.FeedItem
import com.dradatro.android.socialfeed.model.contentpost.ContentPost
import com.dradatro.android.socialfeed.model.contentpost.ContentPosts

internal class SocialFeedAggregator {

    class AggregatedFeed(
        val items: List<FeedItem>,
        val cursor: String?
    )

    private val rules: MutableList<AggregationRule> = mutableListOf()

    private val insertPosition = 2

    init {
        rules.add(AggregationRule.InsertAt(
            description = "adding blog posts (if available)",
            condition = { dataStore ->
                dataStore.secondaryEntry.feedItems().map { it as ContentPosts }.any {
                    it.posts.any { it is ContentPost.BlogContentPost }
                }
            },
            items = { dataStore -> dataStore.secondaryEntry.feedItems() },
            position = AggregationPosition.AFTER_FIRST_POST
        ))
    }

}
