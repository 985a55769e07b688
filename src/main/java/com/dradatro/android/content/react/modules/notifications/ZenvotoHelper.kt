/*
 * Controls and caches inbox fetches from the CRM inbox service, keeping state in a singleton
 * shared by all callers. fetchNotifications needs both network and the canSeeNotificationInbox
 * ability. If no service exists, it answers from the cache. Otherwise it asks the service, stores
 * any non-null result and passes it on. resetBadgeCount calls the service only for a global reset,
 * and in both cases keeps the cached notifications while setting the badge count to 0.
 */
package com.dradatro.android.content.react.modules.notifications

import android.content.Context

import com.zenvoto.mobileengage.api.inbox.NotificationInboxStatus
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.crm.providers.zenvoto.CrmZenvotoInbox
import com.dradatro.android.logging.Logger
import com.dradatro.android.user.model.AbilityUtil
import com.dradatro.android.util.NetworkUtil

object ZenvotoHelper {

    private val tag = "ZenvotoHelper"

    /**
     * 1 * 60 * 1000 = 60,000 ms.
     */
    private const val fetchIntervalMs = 1 * 60 * 1000
    private var lastFetchTime: Long = 0

    /**
     * Holds the last successful result; it starts with no notifications and a count of 0.
     */
    private var inboxStatus = NotificationInboxStatus(emptyList(), 0)

    @JvmStatic
    fun fetchNotifications(context: Context, onSuccessCallback: (NotificationInboxStatus) -> Unit) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            Logger.d(tag, "fetchNotifications no-connection, fetch denied")
            return
        }

        // Abilities
        if (!AbilityUtil.getInstance().abilities.contains("canSeeNotificationInbox")) {
            Logger.d(tag, "fetchNotifications no-ability, fetch denied")
            return
        }

        // The timestamp is taken even when no service exists and the cached status is returned.
        lastFetchTime = System.currentTimeMillis()

        val service = CrmManager.getInbox()
        if (service == null) {
            onSuccessCallback(inboxStatus)
            return
        }

        Logger.d(tag, "Zenvoto Request: fetchNotifications")
        service.fetchNotifications(object : CrmZenvotoInbox.KotlinBadgeCountListener {
            override fun onSuccess(statuses: NotificationInboxStatus?) {
                // A null result leaves the cache unchanged and never calls the callback.
                if (statuses == null) {
                    return
                }
                Logger.d(tag, "fetchNotifications fetched " + statuses.badgeCount)
                inboxStatus = statuses
                onSuccessCallback(statuses)
            }

            // Errors are only logged; the callback is not called.
            override fun onError(error: Exception?) {
                Logger.e(tag, error?.message ?: "fetchNotifications onError, fetch failed")
            }

        })
    }

    @JvmStatic
    fun resetBadgeCount(context: Context, isGlobalIntent: Boolean) {
        // Without network the method returns early, and the cached count is not zeroed.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            Logger.d(tag, "resetBadgeCount no-network, reset denied")
            return
        }

        if (isGlobalIntent) {
            Logger.d(tag, "Zenvoto Request: resetBadgeCount")
            val service = CrmManager.getInbox()
            service?.resetBadgeCount()
        }

        // Keeps the cached notifications and sets only the badge count to 0.
        inboxStatus = NotificationInboxStatus(inboxStatus.notifications, 0)
    }
}
