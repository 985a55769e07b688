package com.dradatro.android.notificationinbox.data.filter

import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.notificationinbox.domain.model.InboxItemProperties
import com.dradatro.android.notificationinbox.domain.model.InboxMessageType
import com.dradatro.android.notificationinbox.domain.model.TagType
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The filters that the inbox repository runs over the providers' messages (InboxRepositoryFactory's list): which
 * messages the inbox lists, with what wording, and in which order.
 */
class InboxFiltersTest {

    private fun item(
        id: String,
        receivedAt: Long,
        vararg tags: TagType,
        collapseId: String = "",
        title: String = "Title $id",
        body: String = "Body $id",
        type: InboxMessageType = InboxMessageType.GENERAL,
        expiresAt: Long? = null,
        deleted: Boolean = false,
    ) = InboxItem(
        identifier = id, campaignId = "", collapseId = collapseId, title = title, body = body, imageUrl = "",
        receivedAt = receivedAt, updatedAt = receivedAt, expiresAt = expiresAt, inboxMessageType = type,
        tags = tags.toMutableList(), properties = InboxItemProperties(null, null, null, isDeleted = deleted),
    )

    private fun List<InboxItem>.ids() = map { it.identifier }

    @Test
    fun collapsedDeletedAndExpiredMessagesAreLeftOut() {
        val collapsed = CollapseIdentifierFilter.filter(
            listOf(
                item("old", 100, collapseId = "streak"),
                item("plain", 50),
                item("new", 200, collapseId = "streak"),
                item("other plain", 60),
                item("deleted", 300, collapseId = "gone", deleted = true),
            )
        )
        assertEquals(listOf("new", "plain", "other plain"), collapsed.ids())

        val tagged = DeleteFilter.filter(listOf(item("kept", 1), item("tagged deleted", 2, TagType.DELETED)))
        assertEquals(listOf("kept"), tagged.ids())

        val now = System.currentTimeMillis()
        val current = ExpiresAtFilter.filter(
            listOf(
                item("expired", 1, expiresAt = now - 60_000),
                item("valid", 2, expiresAt = now + 60_000),
                item("forever", 3),
            )
        )
        assertEquals(listOf("valid", "forever"), current.ids())
    }

    @Test
    fun nullWordingIsBlankedAndMessagesWithoutTextAreDroppedExceptTheWelcome() {
        val messages = NullModifierFilter.filter(
            listOf(
                item("no title", 1, title = "NULL", body = "You have a new follower"),
                item("nothing", 2, title = "null", body = "Null"),
                item("welcome", 3, title = "", body = "", type = InboxMessageType.WELCOME),
            )
        )
        assertEquals("", messages[0].title)
        assertEquals("You have a new follower", messages[0].body)

        assertEquals(listOf("no title", "welcome"), EmptyFilter.filter(messages).ids())
    }

    @Test
    fun highPriorityComesFirstNewestFirstAndTheWelcomeMessageLast() {
        val items = listOf(
            item("welcome", 500, type = InboxMessageType.WELCOME),
            item("old high", 100, TagType.HIGH),
            item("new normal", 400),
            item("new high", 200, TagType.HIGH, TagType.SEEN),
            item("old normal", 50),
        )

        // In InboxRepositoryFactory's order.
        val ordered = listOf(SortFilter, HighPriorityFilter, WelcomeFilter)
            .fold(items) { list, filter -> filter.filter(list) }

        assertEquals(listOf("new high", "old high", "new normal", "old normal", "welcome"), ordered.ids())
    }
}
