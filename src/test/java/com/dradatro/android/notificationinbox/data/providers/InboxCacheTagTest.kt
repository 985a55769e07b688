package com.dradatro.android.notificationinbox.data.providers

import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.notificationinbox.domain.model.InboxItemProperties
import com.dradatro.android.notificationinbox.domain.model.InboxMessageType
import com.dradatro.android.notificationinbox.domain.model.TagAction
import com.dradatro.android.notificationinbox.domain.model.TagType
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The read state of the inbox's messages: opening (or pinning, seeing) a message tags it in the stored inbox, together
 * with the messages that share its collapse id; the welcome message keeps its tags.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InboxCacheTagTest {

    private val cache = InboxCacheImpl(RuntimeEnvironment.getApplication(), Gson())

    private fun item(id: String, collapseId: String = "", type: InboxMessageType = InboxMessageType.GENERAL) =
        InboxItem(
            identifier = id, campaignId = "", collapseId = collapseId, title = "Title $id", body = "Body $id",
            imageUrl = "", receivedAt = 1, updatedAt = 1, expiresAt = null, inboxMessageType = type,
            tags = mutableListOf(TagType.NEW), properties = InboxItemProperties(null, null, null),
        )

    private fun storedTags() = cache.cache!!.associate { it.identifier to it.tags.toList() }

    @Test
    fun openingTagsTheMessageAndItsCollapsedSiblingsInTheStoredInbox() = runBlocking {
        assertNull(cache.tagCachedItems(TagType.OPENED, "like", TagAction.ADD))
        cache.saveItems(
            listOf(
                item("like", "likes"), item("like again", "likes"), item("comment"),
                item("hello", type = InboxMessageType.WELCOME),
            )
        )

        cache.tagCachedItems(TagType.OPENED, "like", TagAction.ADD)
        cache.tagCachedItems(TagType.OPENED, "like", TagAction.ADD)
        cache.tagCachedItems(TagType.SEEN, "hello", TagAction.ADD)
        assertEquals(
            mapOf(
                "like" to listOf(TagType.NEW, TagType.OPENED),
                "like again" to listOf(TagType.NEW, TagType.OPENED),
                "comment" to listOf(TagType.NEW),
                "hello" to listOf(TagType.NEW),
            ),
            storedTags()
        )

        cache.tagCachedItems(TagType.NEW, "like again", TagAction.REMOVE)
        assertEquals(listOf(TagType.OPENED), storedTags()["like"])
        assertEquals(listOf(TagType.NEW), storedTags()["comment"])
    }
}
