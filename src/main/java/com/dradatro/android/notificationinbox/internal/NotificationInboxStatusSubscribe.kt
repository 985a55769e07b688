/*
 * Bridges the callback-based CRM inbox fetch into an Rx Single. Subscribing fetches notifications
 * for the current user id, resets the badge count on success before emitting the status, and sends
 * callback errors, as well as any exception thrown while starting the fetch, to onError.
 */
package com.dradatro.android.notificationinbox.internal

import com.zenvoto.mobileengage.api.inbox.NotificationInboxStatus
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class NotificationInboxStatusSubscribe constructor(
    private val repo: InboxRepo,
) : SingleOnSubscribe<NotificationInboxStatus> {

    override fun subscribe(emitter: SingleEmitter<NotificationInboxStatus>) {
        try {
            repo
                .crmInboxHelper
                .fetchNotificationsGuarded(
                    repo.context,
                    repo.userRepo.id(),
                    { result ->
                        repo.crmInboxHelper.resetBadgeCount(repo.context, true)
                        emitter.onSuccess(result)
                    },
                    {
                        emitter.onError(it)
                    }
                )
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }
}
