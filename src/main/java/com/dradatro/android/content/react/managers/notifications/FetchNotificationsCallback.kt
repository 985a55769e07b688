package com.dradatro.android.content.react.managers.notifications

import com.dradatro.android.common.util.debug.Log
import com.dradatro.android.crm.providers.zenvoto.CrmZenvotoInbox
import com.dradatro.android.crm.providers.zenvoto.ZenvotoInboxProcessor
import com.zenvoto.core.api.result.Try
import com.zenvoto.mobileengage.api.inbox.NotificationInboxStatus

/**
 * Answers a fetch of the notification inbox: the processed status replaces the one cached in
 * [ZenvotoHelper] and goes to [onFetched]. A failed fetch is logged and answered with the cached
 * status, so [onFetched] runs once either way.
 */
class FetchNotificationsCallback(private val onFetched: (Any?) -> Unit) : CrmZenvotoInbox.KotlinBadgeCountListener() {

    override fun onResult(result: Try<NotificationInboxStatus>) {
        val status = result.a
        if (status == null) {
            Log.e("ZenvotoHelper", result.b?.message ?: "fetchNotifications onError, fetch failed")
            onFetched(ZenvotoHelper.status)
            return
        }
        Log.d("ZenvotoHelper", "fetchNotifications fetched " + status.badgeCount)
        ZenvotoHelper.status = ZenvotoInboxProcessor(status).processNotifications()
        onFetched(ZenvotoHelper.status)
    }
}
