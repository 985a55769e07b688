/*
 * Bundles the tracker, the inbox repository and a dispatcher (Dispatchers.Default unless one is
 * given), and TrackNewItemsUseCaseTrack reads the tracker and repository from it.
 */
package com.dradatro.android.notificationinbox.domain.usecase

import com.dradatro.android.notificationinbox.domain.InboxRepository
import com.dradatro.android.notificationinbox.util.InboxTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class TrackNewItemsUseCase(
    val inboxTracker: InboxTracker,
    val inboxRepository: InboxRepository,
    val dispatcher: CoroutineDispatcher = Dispatchers.Default
)
