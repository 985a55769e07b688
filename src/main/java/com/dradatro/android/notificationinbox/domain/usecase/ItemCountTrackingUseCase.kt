/*
 * Holds an inbox tracker, taking the concrete implementation and exposing it within the module as
 * InboxTracker.
 */
package com.dradatro.android.notificationinbox.domain.usecase

import com.dradatro.android.notificationinbox.domain.InboxTracker
import com.dradatro.android.notificationinbox.util.InboxTrackerImpl

class ItemCountTrackingUseCase(
    inboxTracker: InboxTrackerImpl,
) {
    internal val inboxTracker: InboxTracker = inboxTracker
}
