/*
 * Defines an inbox source: fetchItems suspends and returns a result state of items, while tagItem
 * is a plain, non-suspending call that takes a tag type, action and item identifier.
 */
package com.dradatro.android.notificationinbox.domain

import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.notificationinbox.domain.model.InboxResultState
import com.dradatro.android.notificationinbox.domain.model.TagAction
import com.dradatro.android.notificationinbox.domain.model.TagType

interface InboxDataProvider {
    suspend fun fetchItems(): InboxResultState<InboxItem>
    fun tagItem(tagType: TagType, action: TagAction, identifier: String)
}
