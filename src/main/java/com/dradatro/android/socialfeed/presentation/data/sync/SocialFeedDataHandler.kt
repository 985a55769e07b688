/*
 * Holds the process-wide feed state and keeps the per-type store and the paging source in step.
 * onSubStateChanged clears, skips or appends items in SocialFeedDataStore as loader results
 * arrive. refreshFeed then re-aggregates through the assigned aggregator and invalidates the
 * paging DataSource only when the result changed.
 */
package com.dradatro.android.socialfeed.presentation.data.sync

import androidx.paging.DataSource
import com.dradatro.android.socialfeed.presentation.data.SocialFeedDataLoader
import com.dradatro.android.socialfeed.presentation.data.aggregation.FeedItemTypeIdentifier
import com.dradatro.android.socialfeed.presentation.data.aggregation.SocialFeedAggregator

object SocialFeedDataHandler
{
    var dataSource: DataSource<*, *>? = null

    var aggregator: SocialFeedAggregator? = null
    var includeHidden: Boolean = false

    // Starts empty, and refreshFeed keeps returning it unchanged while aggregator is null.
    var cachedFeed: SocialFeedAggregator.AggregatedFeed = SocialFeedAggregator.AggregatedFeed(emptyList(), null)

    fun refreshFeed(): SocialFeedAggregator.AggregatedFeed
    {
        val feed = aggregator?.aggregate(includeHidden)

        // When the new result equals the cache by AggregatedFeed's equals, the cache is kept and
        // the paging source is not invalidated, so nothing reloads.
        if (feed != null && feed != cachedFeed)
        {
            cachedFeed = feed
            dataSource?.invalidate()
        }

        return cachedFeed
    }

    fun onSubStateChanged(
        identifier: FeedItemTypeIdentifier,
        state: SocialFeedDataLoader.SubState)
    {
        when (state) {
            is SocialFeedDataLoader.SubState.Hidden -> {
                // Skips the next item of this type
                SocialFeedDataStore.pollNextItem(identifier)
            }

            is SocialFeedDataLoader.SubState.Error -> {
                SocialFeedDataStore.clearEntry(identifier)
            }

            is SocialFeedDataLoader.SubState.Success -> {
                // A first page replaces the type's items and resets its read offset, while later
                // pages append to what is stored.
                if (state.isFirstPage) {
                    SocialFeedDataStore.clearEntry(identifier)
                }

                val data = state.data
                val dataStorageEntry =
                    SocialFeedDataStore.entries[identifier] ?: throw IllegalArgumentException("Unknown Type Identifier ${identifier.name}")

                dataStorageEntry.items.addAll(data)
                // The stored cursor is overwritten each page, so a null nextPageLink leaves no
                // cursor.
                dataStorageEntry.nextCursor = state.nextPageLink
            }
        }
    }
}
