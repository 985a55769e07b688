package com.dradatro.android.crm.providers.zenvoto

import com.zenvoto.mobileengage.api.inbox.Notification
import com.zenvoto.mobileengage.api.inbox.NotificationInboxStatus
import com.dradatro.android.crm.providers.InboxProcessor
import com.dradatro.android.crm.utils.CrmDateUtil
import java.util.Calendar
import java.util.TimeZone

class ZenvotoInboxProcessor(val inboxStatus: NotificationInboxStatus) : InboxProcessor<NotificationInboxStatus> {
    /**
     * Epoch seconds, fixed when the processor is created, so every isVisible call in this instance
     * compares against the same moment.
     */
    private val timestampSeconds = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis / 1000L

    override fun processNotifications(): NotificationInboxStatus {
        // Counted on the raw inbox order, before collapsing, sorting and filtering, because
        // badgeCount refers to the first messages as received.
        val filteredUnreadCount = inboxStatus.countUnreadMessages()

        var finalNotifications = inboxStatus.notifications
        finalNotifications = angleCollapseIds(finalNotifications)
        // sortedWith is stable. Pinned messages map to false and sort first, and the original
        // order is kept within each group.
        finalNotifications = finalNotifications.sortedWith(nonPinnedToEndSortOrder)
        // Filtering runs after collapsing, so if the kept entry of a group is hidden, the whole
        // group disappears.
        finalNotifications = finalNotifications.filter(::isVisible)

        return NotificationInboxStatus(finalNotifications, filteredUnreadCount)
    }

    /**
     * Counts the visible messages among the first badgeCount messages. Messages sharing a collapseId
     * count once, depending on whether the first of them is visible.
     */
    private fun NotificationInboxStatus.countUnreadMessages(): Int {
        // If badgeCount exceeds the list size, all messages are taken. A negative badgeCount makes
        // take throw IllegalArgumentException.
        return notifications.take(badgeCount)
            .groupBy { it.customData.optString("collapse_id", "no_collapse_id") }
            .map { (collapseId, messages) ->
                if (collapseId == "no_collapse_id") {
                    messages.count { isVisible(it) }
                } else if (isVisible(messages[0])) {
                    1
                } else {
                    0
                }
            }
            .sum()
    }

    /**
     * Collapses messages sharing a collapseId into a single entry
     *
     * @param collectedInboxMessages collected messages from the response
     * @return messages in which each collapseId appears only once
     */
    private fun angleCollapseIds(collectedInboxMessages: List<Notification>): List<Notification> {
        var sortedNotifications = collectedInboxMessages

        // COLLAPSE_ID counter
        val messagesCount = sortedNotifications.groupingBy {
            it.customData.optString("collapse_id", "no_collapse_id")
        }.eachCount()

        // find collapse ID's with more than one message
        // should not include collapse ID no_collapse_id since is not valid ID
        val collapseIds = messagesCount.filter {
            // The fallback key is excluded, so messages without a collapse id are never merged
            // with each other.
            it.key != "no_collapse_id" && it.value > 1
        }

        // Sort notifications based on collapseId entry
        collapseIds.entries.forEach { collapseIdEntry ->
            val firstMessage = sortedNotifications.firstOrNull { message ->
                message.customData.optString("collapse_id", null) == collapseIdEntry.key
            }
            val lastMessage = sortedNotifications.lastOrNull { message ->
                message.customData.optString("collapse_id", null) == collapseIdEntry.key
            }
            val sortList = mutableListOf<Notification>()
            sortedNotifications.forEach { message ->
                // Of the messages with this collapseId only the last one is kept; its place is then
                // taken by the first message with this collapseId.
                if (message.customData.optString("collapse_id", null) != collapseIdEntry.key ||
                    message == lastMessage
                ) {
                    sortList.add(message)
                }
            }

            // Example: with [A1, B, A2, C, A3] sharing collapse id A, sortList is [B, A3, C]. A3
            // is then replaced by A1, giving [B, A1, C].
            val sortedCollapseMessages = sortList.toMutableList()
            val firstMessagePosition = sortedCollapseMessages.indexOf(lastMessage)
            sortedCollapseMessages.removeAt(firstMessagePosition)
            sortedCollapseMessages.add(firstMessagePosition, firstMessage!!)
            sortedNotifications = sortedCollapseMessages
        }

        return sortedNotifications
    }

    private val nonPinnedToEndSortOrder =
        compareBy<Notification> { !it.customData.optBoolean("is_pinned", false) }

    /**
     * A message is hidden once its hide_item_at time has passed or when it is marked as deleted.
     */
    private fun isVisible(message: Notification): Boolean {
        val hideItemAt = message.customData.optString("hide_item_at", "")
        // A missing or empty hide_item_at never hides the message.
        val shouldHideItemAt = if (hideItemAt.isNotEmpty()) {
            val hideItemAtTimestamp = try {
                hideItemAt.toLong()
            } catch (e: Exception) {
                CrmDateUtil.parseTimeMillis("0000000000")
            }
            // The comparison is strict, so a message is still visible in the exact second of its
            // hide time.
            timestampSeconds > hideItemAtTimestamp
        } else {
            false
        }
        val isDeleted = message.customData.optBoolean("is_deleted", false)

        return !shouldHideItemAt && !isDeleted
    }

}
