/*
 * Rx mapping function that turns a fetched inbox status into the list of messages shown in the
 * inbox. Each notification's custom fields are read by key, its type is matched against
 * InboxMessageType, and its age is converted to the first time period that fits. A fixed welcome
 * message is always appended last, so the result is never empty. As a side effect, the status is
 * stored on the shared model.
 */
package com.dradatro.android.notificationinbox.internal

import com.zenvoto.mobileengage.api.inbox.NotificationInboxStatus
import com.dradatro.android.notificationinbox.R
import com.dradatro.android.notificationinbox.model.InboxMessage
import com.dradatro.android.notificationinbox.model.InboxMessageType
import com.dradatro.android.notificationinbox.model.TimePeriod
import io.reactivex.functions.Function

internal class InboxNotificationMapper constructor(
    private val model: InboxModel,
) : Function<NotificationInboxStatus, List<InboxMessage>> {

    override fun apply(status: NotificationInboxStatus): List<InboxMessage> {
        model.status = status
        return status
            .notifications
            .map { notification ->
                val id = notification.id
                val title = notification.title
                val iconName = notification.getStringOrDefault("inbox_icon_name", null)
                val imageUrl = notification.getStringOrDefault("inbox_image_url", null)
                val deepLink: String? = notification.getStringOrDefault("open_url", null)
                val pushType = notification.getStringOrDefault("inbox_icon_name", null)
                val notificationLink = notification.getStringOrDefault("open_url", null)
                val messageType = InboxMessageType
                    .values()
                    .firstOrNull {
                        // A type matches when its pushType equals the icon name and, if it has a
                        // group, the open URL contains that group; a null URL still matches
                        // because the null falls through to true. With no match the message
                        // becomes GENERAL.
                        it.pushType == pushType && (it.group?.let { group ->
                            notificationLink?.contains(
                                group
                            )
                        } ?: true)
                    } ?: InboxMessageType.GENERAL
                val delta = System.currentTimeMillis() - notification.receivedAt
                val receivedAt: Pair<TimePeriod, Int>? = TimePeriod
                    .values()
                    .mapNotNull {
                        // Periods are tried in declaration order, and the first whose whole-unit
                        // count does not exceed its limit wins; e.g. a delta of 7200000 ms against
                        // a divisor of 3600000 gives 2. If none fits, receivedAt is null, and a
                        // future timestamp gives a negative count that fits the first period.
                        val periodValue = (delta / it.divisor)
                        if (periodValue > it.limit) null else {
                            it to periodValue.toInt()
                        }
                    }
                    .firstOrNull()
                val hideItemAt = notification.getStringOrDefault("hide_item_at", null)
                val isPinned = notification.getBooleanOrDefault("is_pinned", false)

                InboxMessage(id, title, iconName, imageUrl, deepLink, messageType, receivedAt, hideItemAt, isPinned)
            }
            .plus(
                InboxMessage(
                    id = null,
                    title = model.context.getString(R.string.text_welcome_notification),
                    iconName = null,
                    imageUrl = null,
                    deepLink = null,
                    type = InboxMessageType.WELCOME,
                    receivedAt = null,
                    hideItemAt = null,
                    isPinned = false,
                )
            )
    }
}
