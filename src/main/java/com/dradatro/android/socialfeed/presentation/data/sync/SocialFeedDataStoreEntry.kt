/*
 * Holds one feed type's items, its paging cursor and a flow of list copies.
 * replacePromotedChallenge swaps in a challenge and emits, and flow(id) follows one item through
 * those emissions.
 */
package com.dradatro.android.socialfeed.presentation.data.sync

import com.dradatro.android.socialfeed.model.FeedItem
import com.dradatro.android.socialfeed.model.promotedchallenge.PromotedChallenge
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.mapNotNull

class SocialFeedDataStoreEntry
{
    var nextCursor: String? = null

    val items: MutableList<FeedItem> = mutableListOf()

    // With no replay and one slot that drops the oldest, tryEmit never fails, and collectors see
    // only later emissions.
    val updates = MutableSharedFlow<List<FeedItem>>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    fun snapshot(): List<FeedItem>
    {
        return items.toList()
    }

    fun replacePromotedChallenge(challenge: PromotedChallenge)
    {
        val index = items.indexOfFirst { item -> item.itemId == challenge.id }
        // An id not in the list is ignored and nothing is emitted.
        if (index < 0) return

        items[index] = challenge
        updates.tryEmit(items.toList())
    }

    // Emits the item with the given id on every update, if it is a T
    inline fun <reified T : FeedItem> flow(id: String): Flow<T>
    {
        return updates
            .mapNotNull { list -> list.firstOrNull { item -> item.itemId == id } }
            .mapNotNull { item -> item as? T }
    }
}
