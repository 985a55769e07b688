/*
 * Fetches the notification inbox through the injected CrmInbox and maps each notification into an
 * InboxItem, returned as a success state with a count or as an error state. fetchItems turns the
 * listener callback into a coroutine result and caches the last status it received. updateTags
 * later searches that cached status to report an interaction through the same CrmInbox, so
 * tracking works only after a fetch has returned a status.
 */
package com.dradatro.android.notificationinbox.data.providers

import com.zenvoto.core.api.result.Try
import com.zenvoto.mobileengage.api.inbox.NotificationInboxStatus
import com.dradatro.android.crm.providers.CrmInbox
import com.dradatro.android.crm.providers.zenvoto.CrmZenvotoInbox
import com.dradatro.android.notificationinbox.data.getTagsAsString
import com.dradatro.android.notificationinbox.domain.InboxDataProvider
import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.notificationinbox.domain.model.InboxItemProperties
import com.dradatro.android.notificationinbox.domain.model.InboxMessageType
import com.dradatro.android.notificationinbox.domain.model.InboxResultState
import com.dradatro.android.notificationinbox.domain.model.ItemTimeModel
import com.dradatro.android.notificationinbox.domain.model.TagType
import com.dradatro.android.notificationinbox.domain.model.TimeModelUtil
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Reads the inbox through a CrmInbox, by default a CrmZenvotoInbox, and turns each entry into an
 * InboxItem.
 */
class DeviceCentricInboxProvider(
    private val crmInbox: CrmInbox = CrmZenvotoInbox()
) : InboxDataProvider {

    /**
     * Overwritten by every fetch callback, with null when result.a is null, so a failed fetch also
     * clears what updateTags can find.
     */
    private var inboxStatus: NotificationInboxStatus? = null

    /**
     * Suspends until the listener's onResult fires, and that callback must come only once, because
     * resuming the same continuation a second time throws IllegalStateException.
     */
    override suspend fun fetchItems(): InboxResultState<InboxItem> =
        suspendCoroutine {
            crmInbox.requestNotificationInbox(object : CrmZenvotoInbox.KotlinBadgeCountListener() {
                override fun onResult(result: Try<NotificationInboxStatus>) {
                    inboxStatus = result.a
                    // let returns the Unit from resume, which is never null, so the Error branch
                    // after ?: runs only when result.a is null, and that error carries result.b.
                    result.a?.let { status ->
                        val tagsTypesMapper = getTagsAsString()
                        // Each key read from notification.f uses an empty default, so a missing
                        // key gives an empty string rather than an exception. Both time models
                        // come from the one value notification.h. canBeHiddenAt is null unless
                        // hide_item_at parses as a whole number, so "1700" gives 1700 and "" gives
                        // null.
                        it.resume(
                            InboxResultState.Success.SuccessWithCount(
                                status.a.map { notification ->
                                    InboxItem(
                                        id = notification.a,
                                        filterId = "",
                                        collapseId = notification.f.optString("collapse_id", ""),
                                        title = notification.c,
                                        body = notification.d,
                                        imageUrl = notification.f.optString("inbox_image_url", ""),
                                        itemCategoryModel = ItemTimeModel(
                                            timePeriod = TimeModelUtil.toTimePeriod(
                                                notification.h
                                            ), timeMilliseconds = notification.h
                                        ),
                                        itemDateTimeModel = ItemTimeModel(
                                            timePeriod = TimeModelUtil.toTimePeriod(
                                                notification.h
                                            ), timeMilliseconds = notification.h
                                        ),
                                        properties = InboxItemProperties(
                                            notification.f.optString(
                                                "inbox_icon_name",
                                                ""
                                            ),
                                            "",
                                            notification.f.optString(
                                                "open_url",
                                                ""
                                            )
                                        ),
                                        canBeHiddenAt = notification.f.optString(
                                            "hide_item_at",
                                            ""
                                        ).toLongOrNull(),
                                        messageType = InboxMessageType.fromIconNameAndUrl(
                                            notification.f.optString(
                                                "inbox_icon_name",
                                                ""
                                            ),
                                            notification.f.optString(
                                                "open_url",
                                                ""
                                            )
                                        ),
                                        tags = listOf(
                                            notification.f.optBoolean(
                                                "is_pinned"
                                            ).toString()
                                        ).map {
                                            // Each item gets exactly one tag: optBoolean yields
                                            // false when is_pinned is missing, the string "true"
                                            // or "false" is looked up in the mapper, and any
                                            // string the mapper lacks falls back to TagType.NEW.
                                            tagsTypesMapper[it] ?: TagType.NEW
                                        }.toMutableList()
                                    )
                                }, status.b
                            )
                        )
                    } ?: it.resume(InboxResultState.Error(result.b))
                }
            })
        }

    override fun resetBadgeCount() {
        crmInbox.resetBadgeCount()
    }

    override fun updateTags(type: TagType, notificationId: String) {
        // only the third tag type triggers interaction tracking
        when (type.ordinal) {
            // Matching on ordinal ties this branch to the declaration order of TagType, so
            // reordering that enum changes which tag starts tracking.
            2 -> {
                // Takes the first cached notification with a matching id, and tracks nothing when
                // there is no cache or no match.
                inboxStatus?.a?.firstOrNull { it.a == notificationId }?.apply {
                    crmInbox.trackNotificationInteracted(this)
                }
            }
            else -> {}
        }
    }
}
