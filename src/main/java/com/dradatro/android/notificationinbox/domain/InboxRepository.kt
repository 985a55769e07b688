/*
 * Repository contract made only of suspending calls: setting a refreshing flag, saving items under
 * a provider key, applying a tag action by identifier, and setting one item's tag status with a
 * boolean.
 */
package com.dradatro.android.notificationinbox.domain

import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.notificationinbox.domain.model.TagAction
import com.dradatro.android.notificationinbox.domain.model.TagType

interface InboxRepository {
    suspend fun setRefreshing(isRefreshing: Boolean)
    suspend fun saveItems(dataProviderKey: TagType, inboxItems: List<InboxItem>)
    suspend fun applyTagAction(tagAction: TagAction, tagType: TagType, identifier: String)
    suspend fun updateItemTag(dataProviderKey: TagType, itemId: String, tagAction: TagAction, status: Boolean)
}
