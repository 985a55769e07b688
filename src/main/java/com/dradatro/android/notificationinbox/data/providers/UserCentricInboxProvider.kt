/*
 * Adapts inbox data and tag changes to the app's InboxDataProvider interface. fetchItems wraps a
 * callback-based SDK call in a suspending function and converts each received message into an
 * InboxItem. Numeric times become millisecond timestamps, tag strings become TagType values, and
 * values looked up by keys such as open_url fill the item properties. Action models become
 * ActionButtonModel entries, and the icon name and open URL together select an InboxMessageType.
 * tagItem forwards ADD and REMOVE with the tag's enum name and the item id.
 */
package com.dradatro.android.notificationinbox.data.providers

import com.zenvoto.Zenvoto
import com.zenvoto.mobileengage.api.action.AppEventActionModel
import com.zenvoto.mobileengage.api.action.CustomEventActionModel
import com.zenvoto.mobileengage.api.action.DismissActionModel
import com.zenvoto.mobileengage.api.action.OpenExternalUrlActionModel
import com.dradatro.android.notificationinbox.domain.InboxDataProvider
import com.dradatro.android.notificationinbox.domain.model.ActionButtonModel
import com.dradatro.android.notificationinbox.domain.model.ButtonEventType
import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.notificationinbox.domain.model.InboxItemProperties
import com.dradatro.android.notificationinbox.domain.model.InboxMessageType
import com.dradatro.android.notificationinbox.domain.model.InboxResultState
import com.dradatro.android.notificationinbox.domain.model.TagAction
import com.dradatro.android.notificationinbox.domain.model.TagType
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class UserCentricInboxProvider : InboxDataProvider {

    override fun tagItem(tagType: TagType, tagAction: TagAction, id: String) {
        // ADD and REMOVE each pass the enum constant's name and the id to a different SDK method.
        // Any other TagAction falls to the empty branch and does nothing.
        when (tagAction) {
            TagAction.ADD -> Zenvoto.a().a(tagType.name, id)
            TagAction.REMOVE -> Zenvoto.a().b(tagType.name, id)
            else -> {}
        }
    }

    /**
     * suspendCoroutine suspends the caller until the callback below calls resume. The result is
     * Success when the callback's payload is present, otherwise Error carrying the callback's
     * other value.
     */
    override suspend fun fetchItems() = suspendCoroutine<InboxResultState<InboxItem>> { continuation ->
        try {
            // Inside the mapping, is_deleted counts as true only for the text "true" in any letter
            // case; a missing or different value gives false. A button URL read from an action's
            // extra values falls back to an empty string when it is absent or not a String. An
            // open-external-URL button uses its URL field converted with toString.
            Zenvoto.a().c { t ->
                val result: InboxResultState<InboxItem> = t.a?.let {
                    // Time values are multiplied by 1000 before becoming a Date, so they are read
                    // as seconds: 5 becomes 5000 ms. A missing receive time becomes 0, a missing
                    // expiry stays null and a missing body becomes an empty string. campaignId and
                    // collapseId are always empty.
                    InboxResultState.Success(
                        it.a.map { message ->
                            InboxItem(
                                identifier = message.a,
                                campaignId = "",
                                collapseId = "",
                                title = message.b,
                                body = message.c_3 ?: "",
                                imageUrl = message.e,
                                updatedAt = Date(message.g * 1000).time,
                                receivedAt = message.h?.let { Date(it * 1000).time } ?: 0,
                                expiresAt = message.i?.let { Date(it * 1000).time },
                                tags = (message.j?.map { tag ->
                                    try {
                                        // Tags are upper-cased with Locale.ROOT, so the result
                                        // does not depend on the device language; "new" maps to
                                        // TagType.NEW. A null tag list yields just [NEW], copied
                                        // into a mutable list like any other result.
                                        TagType.valueOf(
                                            tag.uppercase(Locale.ROOT)
                                        )
                                    } catch (e: IllegalArgumentException) {
                                        // An unrecognised tag becomes NEW rather than failing the
                                        // whole fetch, so ["foo", "new"] maps to [NEW, NEW].
                                        TagType.NEW
                                    }
                                } ?: listOf(TagType.NEW)).toMutableList(),
                                properties = InboxItemProperties(
                                    iconName = message.k?.get("inbox_icon_name"),
                                    iconUrl = message.k?.get("inbox_icon_url"),
                                    openUrl = message.k?.get("open_url"),
                                    eventName = message.k?.get("event_name"),
                                    isDeleted = message.k?.get("is_deleted")?.toBoolean() ?: false
                                ),
                                actionButtonModel = message.l?.map { action ->
                                    when (action) {
                                        is AppEventActionModel -> ActionButtonModel(
                                            type = ButtonEventType.AppEventAction,
                                            name = action.a(),
                                            url = (action.e?.get("url") as? String) ?: "",
                                            iam = action.e?.get("event_name") as? String
                                        )
                                        is CustomEventActionModel -> ActionButtonModel(
                                            type = ButtonEventType.CustomEventAction,
                                            name = action.a(),
                                            url = (action.e?.get("url") as? String) ?: ""
                                        )
                                        is DismissActionModel -> ActionButtonModel(
                                            type = ButtonEventType.DismissEvent,
                                            name = action.a()
                                        )
                                        is OpenExternalUrlActionModel -> ActionButtonModel(
                                            type = ButtonEventType.ExternalUrl,
                                            name = action.a(),
                                            url = action.d.toString()
                                        )
                                    }
                                },
                                // Match the icon name to a message type; a required open url part must be contained in the open url
                                inboxMessageType = InboxMessageType.values().firstOrNull { type ->
                                    val requiredOpenUrlPart = type.requiredOpenUrlPart
                                    val iconName = message.k?.get("inbox_icon_name")
                                    val openUrl = message.k?.get("open_url")
                                    // A constant matches only when the icon name is non-blank and
                                    // equals its type ignoring case, and when its required URL
                                    // part, if any, occurs in the open URL; a missing open URL
                                    // passes that check. Constants are tried in declaration order
                                    // and the first match wins. A blank or unmatched icon name
                                    // yields GENERAL. For example, a constant with type "promo"
                                    // and required part "/deals" matches icon "Promo" with open
                                    // URL "shop/deals/1", but not with "shop/home".
                                    return@firstOrNull iconName.isNullOrBlank().not() && type.type.equals(iconName, ignoreCase = true) && (
                                        openUrl == null || requiredOpenUrlPart == null || openUrl.contains(requiredOpenUrlPart)
                                        )
                                } ?: InboxMessageType.GENERAL
                            )
                        }
                    )
                } ?: InboxResultState.Error(t.b)
                // Hands the mapped Success, or the Error, back to the suspended fetchItems caller.
                continuation.resume(result)
            }
        } catch (e: IllegalStateException) {
            // Only an IllegalStateException thrown synchronously by the call that starts the
            // request is caught here. The caller then gets an Error with no payload instead of an
            // exception.
            continuation.resume(InboxResultState.Error(null))
        }
    }
}
