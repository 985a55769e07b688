/*
 * Sends one received event for each inbox item, labelled with the tracking type of that item's
 * message category, and then saves the whole list under the SEEN tag, using the tracker and
 * repository of the given use case.
 */
package com.dradatro.android.notificationinbox.domain.usecase

import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.notificationinbox.domain.model.TagType
import tracking.TrackingPairFactory

class TrackNewItemsUseCaseTrack(
    private val useCase: TrackNewItemsUseCase,
    private val items: List<InboxItem>
) {
    suspend fun invoke() {
        // An empty list sends no events but is still passed to the save call; an exception from
        // the tracker ends invoke before anything is saved.
        items.forEach { item ->
            val inboxTracker = useCase.inboxTracker
            val inboxMessageType = item.inboxMessageType
            inboxTracker.tracker.trackAdjustUsageInteractionEvent(
                inboxTracker.context,
                "received.notification_inbox_item",
                inboxTracker.buildSource("notification_inbox"),
                TrackingPairFactory.create(
                    "ui_notification_category",
                    inboxMessageType.trackingType
                )
            )
        }
        // Received items are marked as seen once they have been tracked
        useCase.inboxRepository.saveItems(TagType.SEEN, items)
    }
}
