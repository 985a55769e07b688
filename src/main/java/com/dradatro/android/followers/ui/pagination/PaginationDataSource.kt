/*
 * Feeds a paged list with a fixed run of headers followed by cursor-paginated content. loadInitial
 * loads every header in order, tagging each item with its header index, then adds the first
 * content page tagged with headers.size so the two kinds can be told apart. loadAfter appends
 * later pages and compares the running loadedCount with totalCount. loadBefore never returns
 * items.
 */
package com.dradatro.android.followers.ui.pagination

import androidx.paging.PageKeyedDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal class PaginationDataSource<K : Any>(
    private val adapter: PaginationAdapter<K>,
    private val dataSourceFactory: PaginationDataSourceFactory<K>,
    private val fetchAll: Boolean,
    private val headers: List<PaginationHeader<*, *>>,
    private val content: PaginationContent<*, *, K>
) : PageKeyedDataSource<K, PaginationPayload<Any>>() {

    private var totalCount = 0
    private var loadedCount = 0

    override fun loadInitial(params: LoadInitialParams<K>, callback: LoadInitialCallback<K, PaginationPayload<Any>>) {
        // Blocks the calling paging thread until the suspending loads finish, so the callbacks get
        // their results synchronously.
        runBlocking {
            val headerItems = ArrayList<PaginationPayload<Any>>()

            headers.forEachIndexed { position, header ->
                header.dataSource = this@PaginationDataSource
                header.loadItems().forEach {
                    headerItems.add(PaginationPayload(it, position))
                }
            }

            val response = content.loadInitial(fetchAll)
            // The announced total is never taken below what actually arrived, e.g. 3 header items,
            // total 0 and 20 items gives 23.
            totalCount = headerItems.size + response.totalCount.coerceAtLeast(response.items.size)
            loadedCount = headerItems.size + response.items.size

            val items = headerItems + response.items.map { PaginationPayload(it, headers.size) }
            // Passing totalCount lets the list reserve placeholders for unloaded rows, and the
            // null previous key marks that nothing comes before.
            callback.onResult(items, 0, totalCount, null, response.cursor)
        }
    }

    override fun loadAfter(params: LoadParams<K>, callback: LoadCallback<K, PaginationPayload<Any>>) {
        runBlocking {
            val response = content.loadAfter(params.key)
            val items = response.items.map { PaginationPayload(it, headers.size) }
            callback.onResult(items, response.cursor)
            loadedCount += response.items.size

            // Last page reached with fewer items than announced: drop the surplus placeholders
            if (response.cursor == null && loadedCount < totalCount) {
                totalCount = loadedCount

                // Adapter changes run on the main thread, e.g. itemCount 50 and loadedCount 42
                // removes 8 rows from position 42.
                GlobalScope.launch(Dispatchers.Main) {
                    val itemCount = adapter.itemCount
                    adapter.placeholderCount = itemCount - loadedCount
                    adapter.notifyItemRangeRemoved(loadedCount, itemCount - loadedCount)
                    adapter.recyclerView.scrollToPosition(loadedCount - 1)
                }
            }
        }
    }

    override fun loadBefore(params: LoadParams<K>, callback: LoadCallback<K, PaginationPayload<Any>>) {
        // empty
    }
}
