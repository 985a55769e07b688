/*
 * Defines the item cache contract: a nullable snapshot list, saving, and tag actions. The default
 * tagCachedItems is built only on cache and saveItems, so implementations get it by supplying
 * those two.
 */
package com.dradatro.android.notificationinbox.domain

import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.notificationinbox.domain.model.TagAction
import com.dradatro.android.notificationinbox.domain.model.TagType
import com.dradatro.android.notificationinbox.util.applyTagAction

interface InboxCache {
    val cache: List<InboxItem>?

    suspend fun saveItems(items: List<InboxItem>)

    suspend fun applyTagAction(tagAction: TagAction, tagType: TagType, identifier: String): List<InboxItem>?

    // Tags the item with the given identifier and all items sharing its collapse id, then saves the cache.
    suspend fun tagCachedItems(tagType: TagType, identifier: String, tagAction: TagAction): List<InboxItem>? {
        // Reads cache once, so the lookup and the mapping below work on the same list even if the
        // property returns a new value on each read.
        val currentCache = cache
        val selectedItem = currentCache?.firstOrNull { it.identifier == identifier }
        val collapseIdentifier = selectedItem?.collapseId
        // A null cache returns null and saves nothing. If no item has the identifier, nothing
        // matches and the unchanged list is still saved. Example: tag "a" whose collapseId is
        // "c1", and every item with "c1" is tagged too; a blank collapseId matches only "a".
        return currentCache
            ?.map { oldItem ->
                if (identifier == oldItem.identifier ||
                    (!collapseIdentifier.isNullOrBlank() && collapseIdentifier == oldItem.collapseId)
                ) {
                    applyTagAction(oldItem, tagType, tagAction, null)
                }
                oldItem
            }
            ?.also { updatedCache -> saveItems(updatedCache) }
    }
}
