package com.dradatro.android.notificationinbox.data

import com.dradatro.android.notificationinbox.domain.InboxCache
import com.dradatro.android.notificationinbox.domain.InboxDataProvider
import com.dradatro.android.notificationinbox.domain.InboxFilter
import com.dradatro.android.notificationinbox.domain.InboxRepository
import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.notificationinbox.domain.model.InboxMessageType
import com.dradatro.android.notificationinbox.domain.model.InboxResultState
import com.dradatro.android.notificationinbox.domain.model.TagAction
import com.dradatro.android.notificationinbox.domain.model.TagType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The inbox items of all data providers, passed through the filters in their order, published in
 * resultState and kept in the cache. Tags are put on the cached items; the providers are told of
 * the tags that updateItemTag and saveItems set.
 */
class InboxRepositoryImpl(
    private val filters: List<InboxFilter>,
    private val inboxCache: InboxCache,
    private val dataProviders: Map<String, InboxDataProvider>,
) : InboxRepository {

    private val mutableResultState = MutableStateFlow<InboxResultState<InboxItem>>(InboxResultState.Init.instance)
    val resultState: StateFlow<InboxResultState<InboxItem>> = mutableResultState

    /** Items that the user has not seen yet, as of the last refreshBadgeCount. */
    val mutableBadgeCount = MutableStateFlow(0)
    val badgeCount: StateFlow<Int> = mutableBadgeCount

    /**
     * A refresh fetches the items from the providers; otherwise the cached items are published,
     * and fetched only when nothing is cached.
     */
    override suspend fun setRefreshing(isRefreshing: Boolean) {
        val cached = inboxCache.cache
        mutableResultState.value = if (!isRefreshing && cached != null) {
            InboxResultState.Success(cached)
        } else {
            fetchItems()
        }
    }

    suspend fun refreshBadgeCount() {
        val result = fetchItems()
        if (result is InboxResultState.Success) {
            mutableBadgeCount.value = result.data.count {
                !it.tags.contains(TagType.SEEN) && it.inboxMessageType != InboxMessageType.WELCOME
            }
        }
    }

    /** Tags every given item, in the cache and at the providers. */
    override suspend fun saveItems(dataProviderKey: TagType, inboxItems: List<InboxItem>) {
        inboxItems.forEach { item ->
            inboxCache.tagCachedItems(dataProviderKey, item.identifier, TagAction.ADD)
            dataProviders.values.forEach { it.tagItem(dataProviderKey, TagAction.ADD, item.identifier) }
        }
    }

    /** Tags the cached item only. */
    override suspend fun applyTagAction(tagAction: TagAction, tagType: TagType, identifier: String) {
        inboxCache.applyTagAction(tagAction, tagType, identifier)
    }

    /**
     * Tags the cached item and tells the providers; with status set, the updated items are
     * published as well.
     */
    override suspend fun updateItemTag(dataProviderKey: TagType, itemId: String, tagAction: TagAction, status: Boolean) {
        val updatedItems = inboxCache.tagCachedItems(dataProviderKey, itemId, tagAction)
        dataProviders.values.forEach { it.tagItem(dataProviderKey, tagAction, itemId) }
        if (status && updatedItems != null) {
            mutableResultState.value = InboxResultState.Success(updatedItems)
        }
    }

    /** The first provider error ends the fetch; the filtered items are cached. */
    private suspend fun fetchItems(): InboxResultState<InboxItem> {
        val items = mutableListOf<InboxItem>()
        for (provider in dataProviders.values) {
            when (val result = provider.fetchItems()) {
                is InboxResultState.Success -> items.addAll(result.data)
                is InboxResultState.Error -> return result
                is InboxResultState.Init -> Unit
            }
        }
        val filteredItems = filters.fold(items as List<InboxItem>) { list, filter -> filter.filter(list) }
        inboxCache.saveItems(filteredItems)
        return InboxResultState.Success(filteredItems)
    }
}
