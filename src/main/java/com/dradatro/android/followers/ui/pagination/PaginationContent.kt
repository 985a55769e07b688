/*
 * Base for the content section of a paginated list: subclasses create view holders and load pages
 * through callbacks. loadInitial and loadAfter turn those callbacks into suspending results.
 * Loaded items, total and cursor are cached so a retried initial load can reuse them.
 */
package com.dradatro.android.followers.ui.pagination

import android.view.ViewGroup
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.sendBlocking

abstract class PaginationContent<T, V : PaginationViewHolder<T>, K> {

    private var items: MutableList<T>? = null
    private var totalCount = 0
    private var cursor: K? = null

    abstract fun createViewHolder(parent: ViewGroup): V
    abstract suspend fun loadAfterPage(key: K, callback: (List<T>, K?) -> Unit)
    abstract suspend fun loadInitialPage(callback: (List<T>, Int, K?) -> Unit)

    @Synchronized
    suspend fun loadInitial(retry: Boolean): InitialPayload<T, K> {
        if (retry) {
            // With no cache, a retry falls through to a fresh load.
            items?.let { return InitialPayload(it, totalCount, cursor) }
        }
        items = null
        // The loader reports its result through the callback; the channel hands it back to this coroutine
        val channel = Channel<InitialPayload<T, K>>(1)
        // The channel holds one value, so sendBlocking returns even if the callback fires before
        // receive starts.
        loadInitialPage { items, total, cursor -> channel.sendBlocking(InitialPayload(items, total, cursor)) }
        return channel.receive().also { items = it.items.toMutableList(); totalCount = it.totalCount; cursor = it.cursor }
    }

    @Synchronized
    suspend fun loadAfter(key: K): Payload<T, K> {
        val channel = Channel<Payload<T, K>>(1)
        loadAfterPage(key) { items, newKey -> channel.sendBlocking(Payload(items, newKey)) }
        // Before any initial load, items is null and the page is not kept, though the cursor still
        // updates.
        return channel.receive().also { items?.addAll(it.items); cursor = it.cursor }
    }

    class Payload<T, K>(val items: List<T>, val cursor: K?)
    class InitialPayload<T, K>(val items: List<T>, val totalCount: Int, val cursor: K?)

}
