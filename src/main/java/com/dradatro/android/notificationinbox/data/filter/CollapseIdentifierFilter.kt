package com.dradatro.android.notificationinbox.data.filter

import com.dradatro.android.notificationinbox.domain.InboxFilter
import com.dradatro.android.notificationinbox.domain.model.InboxItem

internal object CollapseIdentifierFilter : InboxFilter {

    override fun filter(list: List<InboxItem>): List<InboxItem> {
        // groupBy keeps each key at its first appearance, so output follows input order by
        // collapse id, not by date.
        val messagesGroupedByCollapseId = list.groupBy { it.collapseId }

        val noCollapseIdMessages = mutableListOf<InboxItem>()

        messagesGroupedByCollapseId.entries.forEach { entry ->
            val collapseId = entry.key
            val messages = entry.value

            // Items with an empty collapse id are all kept; ties on receivedAt keep the earlier
            // list item.
            if (collapseId.isEmpty()) {
                // no collapse id present, just add all messages
                noCollapseIdMessages.addAll(messages)
            } else {
                // take the message with the latest date for this collapse id
                messages.maxByOrNull { it.receivedAt }?.let { latestMessage ->
                    noCollapseIdMessages.add(latestMessage)
                }
            }
        }

        // drop messages flagged as deleted
        return HasNotDeletedFlagFilter.filter(noCollapseIdMessages)
    }

}
