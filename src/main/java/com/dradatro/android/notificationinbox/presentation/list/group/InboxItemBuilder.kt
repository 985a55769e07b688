package com.dradatro.android.notificationinbox.presentation.list.group

import com.dradatro.android.notificationinbox.domain.model.InboxItem

/**
 * Builds the row of an inbox item: read or unread, with or without its action buttons; the icon is
 * the placeholder shown while (or instead of) the item's image.
 */
object InboxItemBuilder {

    fun readItem(icon: Int, item: InboxItem) = InboxItemBuilderReadItem(icon, item)

    fun unReadItem(icon: Int, item: InboxItem) = InboxItemBuilderUnReadItem(icon, item)

    fun readItemWithButton(icon: Int, item: InboxItem) = InboxItemBuilderReadItemWithButton(icon, item)

    fun unReadItemWithButton(icon: Int, item: InboxItem) = InboxItemBuilderUnReadItemWithButton(icon, item)
}
