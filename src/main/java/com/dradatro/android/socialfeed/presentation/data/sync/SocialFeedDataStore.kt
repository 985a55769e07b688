/*
 * Keeps one SocialFeedDataStoreEntry and one read offset for each of seven FeedItemTypeIdentifier
 * values. pollNextItem hands out a type's items in order by advancing its offset. clearEntry
 * empties the list, drops its cursor and sets the offset back to zero, so reading starts over when
 * a new first page arrives.
 */
package com.dradatro.android.socialfeed.presentation.data.sync

import com.dradatro.android.socialfeed.model.FeedItem
import com.dradatro.android.socialfeed.presentation.data.aggregation.FeedItemTypeIdentifier

object SocialFeedDataStore
{
    // Mutable counters, all starting at 0, holding the index of the next item pollNextItem returns
    // for each type.
    val readOffsets = linkedMapOf(
        FeedItemTypeIdentifier.ACTIVITY to 0,
        FeedItemTypeIdentifier.ADI_CLUB to 0,
        FeedItemTypeIdentifier.BLOG_POST to 0,
        FeedItemTypeIdentifier.CHALLENGE_PROMOTION to 0,
        FeedItemTypeIdentifier.FOLLOW_SUGGESTIONS to 0,
        FeedItemTypeIdentifier.LIVE_ACTIVITIES to 0,
        FeedItemTypeIdentifier.PREMIUM_PROMOTION to 0,
    )

    // Read-only map with the same seven keys, so for any other identifier entryFor throws and
    // clearEntry only resets the offset.
    val entries = mapOf(
        FeedItemTypeIdentifier.ACTIVITY to SocialFeedDataStoreEntry(),
        FeedItemTypeIdentifier.ADI_CLUB to SocialFeedDataStoreEntry(),
        FeedItemTypeIdentifier.BLOG_POST to SocialFeedDataStoreEntry(),
        FeedItemTypeIdentifier.CHALLENGE_PROMOTION to SocialFeedDataStoreEntry(),
        FeedItemTypeIdentifier.FOLLOW_SUGGESTIONS to SocialFeedDataStoreEntry(),
        FeedItemTypeIdentifier.LIVE_ACTIVITIES to SocialFeedDataStoreEntry(),
        FeedItemTypeIdentifier.PREMIUM_PROMOTION to SocialFeedDataStoreEntry(),
    )

    fun entryFor(typeIdentifier: FeedItemTypeIdentifier): SocialFeedDataStoreEntry
    {
        return entries[typeIdentifier] ?: throw IllegalStateException("No data entry registered for the type $typeIdentifier")
    }

    fun pollNextItem(feedItemTypeIdentifier: FeedItemTypeIdentifier): FeedItem?
    {
        val size = entryFor(feedItemTypeIdentifier).snapshot().size
        val offset = readOffsets[feedItemTypeIdentifier] ?: 0

        // Example: with three items and offset 2, this returns item 2 and stores 3, and later
        // calls return null until clearEntry resets the offset.
        return if (offset < size) {
            readOffsets[feedItemTypeIdentifier] = offset + 1
            entryFor(feedItemTypeIdentifier).snapshot()[offset]
        }
        else null
    }

    fun clearEntry(identifier: FeedItemTypeIdentifier)
    {
        entries[identifier]?.let {
            it.items.clear()
            it.nextCursor = null
        }

        readOffsets[identifier] = 0
    }
}
