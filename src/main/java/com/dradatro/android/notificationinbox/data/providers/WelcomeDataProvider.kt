/*
 * Supplies a fixed, single welcome entry as an inbox data source and ignores tagging requests.
 */
package com.dradatro.android.notificationinbox.data.providers

import android.content.Context
import com.dradatro.android.notificationinbox.domain.InboxDataProvider
import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.notificationinbox.domain.model.InboxItemProperties
import com.dradatro.android.notificationinbox.domain.model.InboxMessageType
import com.dradatro.android.notificationinbox.domain.model.InboxResultState
import com.dradatro.android.notificationinbox.domain.model.TagAction
import com.dradatro.android.notificationinbox.domain.model.TagType
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class WelcomeDataProvider(val context: Context) : InboxDataProvider {

    /**
     * Every text field except the icon name is empty, and the time fields are 0 or null. Only the
     * WELCOME type and the "welcome" icon name distinguish this item. The same instance is
     * returned on every fetch.
     */
    val welcomeItem = InboxItem(
        identifier = "",
        campaignId = "",
        collapseId = "",
        title = "",
        body = "",
        imageUrl = "",
        receivedAt = 0,
        updatedAt = 0,
        expiresAt = null,
        tags = mutableListOf(),
        properties = InboxItemProperties(
            iconName = "welcome",
            iconUrl = "",
            openUrl = ""
        ),
        inboxMessageType = InboxMessageType.WELCOME
    )

    /**
     * Tag requests are accepted and discarded, for every action and tag type.
     */
    override fun tagItem(tagType: TagType, tagAction: TagAction, id: String) = Unit

    /**
     * The continuation is resumed inside the block, so the call returns Success immediately
     * without really suspending.
     */
    override suspend fun fetchItems() = suspendCoroutine<InboxResultState<InboxItem>> { continuation ->
        continuation.resume(InboxResultState.Success(listOf(welcomeItem)))
    }
}
