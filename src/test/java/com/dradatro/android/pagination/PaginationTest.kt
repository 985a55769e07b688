package com.dradatro.android.pagination

import com.dradatro.android.pagination.data.Item
import com.dradatro.android.pagination.data.LoadedItems
import com.dradatro.android.pagination.data.Page
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Lists of several sources (e.g. pending requests, then followers): the sources fill in order, a
 * paginated source loads its next pages until the list is complete.
 */
class PaginationTest {

    private val fixed = object : DataSource.SimpleDataSource<String> {
        override fun load(): Any = listOf("a", "b")
        override fun createPlaceholder(position: Int) = Item.Placeholder(position)
    }

    private val paged = object : DataSource.PaginatedDataSource<String> {
        override suspend fun loadFirstPage() = Page(listOf("c", "d", "e"), 5, "page2")
        override suspend fun loadNextPage(nextPageUrl: String) = Page(listOf("f", "g"), 5, null)
        override fun createPlaceholder(position: Int) = Item.Placeholder(position)
    }

    @Test
    fun sourcesFillInOrderAndPagesAreFollowed() = runBlocking {
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val pagination = Pagination(Configuration(10, 1000, Dispatchers.Unconfined))
        pagination.scope = scope
        pagination.dataSources = listOf(fixed, paged)

        pagination.invalidate()
        val items = withTimeout(5_000) {
            pagination.itemsFlow.first { list -> list.size == 7 && list.all { it is Item.Content<*> } }
        }

        assertEquals(listOf("a", "b", "c", "d", "e", "f", "g"), items.map { (it as Item.Content<*>).item })
        assertEquals(LoadedItems(listOf("c", "d", "e", "f", "g"), 5, null), pagination.loadedItemsFor(paged))
        scope.cancel()
    }
}
