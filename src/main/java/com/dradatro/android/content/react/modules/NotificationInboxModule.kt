/*
 * Bridges the notification inbox to React Native: JavaScript can fetch inbox messages, report that
 * a message was opened, and receive badge count updates. A fetch passes three gates in order:
 * network, content config, then the user's ability. If any gate fails, or no CRM inbox exists, the
 * promise resolves with the cached ZenvotoHelper.status instead of being rejected. When all gates
 * pass, resolution is handed to FetchNotificationsCallback. Opened-message tracking looks the id
 * up in that same cached status before it calls the CRM inbox.
 */
package com.dradatro.android.content.react.modules

import android.os.Bundle
import com.dradatro.android.common.util.debug.Log
import com.zenvoto.mobileengage.api.inbox.Notification
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dradatro.android.constants.Ability
import com.dradatro.android.content.react.DradatroReactManager
import com.dradatro.android.content.react.managers.notifications.ZenvotoHelper
import com.dradatro.android.content.react.managers.notifications.FetchNotificationsCallback
import com.dradatro.android.content.react.managers.notifications.NotificationInboxBell
import com.dradatro.android.content.util.activity.ActivityRunner
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.crm.providers.CrmInbox
import com.dradatro.android.content.util.ContentUtils
import com.dradatro.android.user2.UserServiceLocator

class NotificationInboxModule(context: ReactApplicationContext, activityRunner: ActivityRunner) :
    ContentModule(context, activityRunner) {

    @ReactMethod
    override fun appHasFinishedLoading() {
        super.appHasFinishedLoading()
    }

    @ReactMethod
    fun fetchNotificationInboxMessages(promise: Promise) {
        val context = reactApplicationContext
        // Every branch below resolves through this lambda, so JavaScript always receives a value
        // of the same kind and never a rejection from this method.
        val onResult = { result: Any? -> promise.resolve(result) }
        // Network is checked first, so an offline device never reads the config or the user
        // repository.
        if (!ContentUtils.isNetworkAvailable(context)) {
            Log.d("ZenvotoHelper", "fetchNotifications no-connection, fetch denied")
            onResult(ZenvotoHelper.status)
        } else if (!DradatroReactManager.getInstance().contentConfig.shouldShowNotificationInbox()) {
            Log.d(
                "ZenvotoHelper",
                "fetchNotifications ContentConfig.shouldShowNotificationInbox false"
            )
            onResult(ZenvotoHelper.status)
        } else if (!UserServiceLocator.getUserRepo().abilities.invoke()
                .contains(Ability.CAN_SEE_NOTIFICATION_INBOX)
        ) {
            // abilities is invoked on each fetch, so a change in the user's abilities takes effect
            // on the next call.
            Log.d("ZenvotoHelper", "fetchNotifications no-ability, fetch denied")
            onResult(ZenvotoHelper.status)
        } else {
            System.currentTimeMillis()
            val inbox: CrmInbox? = CrmManager.getInbox()
            if (inbox == null) {
                // no inbox available, answer with the cached state
                onResult(ZenvotoHelper.status)
            } else {
                Log.d("ZenvotoHelper", "Zenvoto Request: fetchNotifications")
                // The promise resolves only when the inbox runs the callback, not when this method
                // returns.
                inbox.requestNotificationInbox(FetchNotificationsCallback(onResult))
            }
        }
    }

    @ReactMethod
    fun notificationInboxOpened() {
    }

    /**
     * A null id returns at once. Only ids present in the cached ZenvotoHelper.notificationInbox
     * are tracked. An unknown id or a missing inbox tracks nothing.
     */
    @ReactMethod
    fun notificationInboxMessageOpened(messageId: String?) {
        if (messageId == null) {
            return
        }
        // If several cached notifications share an id, only the first is tracked.
        val notification: Notification? =
            ZenvotoHelper.status.notifications.firstOrNull { it.id == messageId }
        if (notification != null) {
            val inbox: CrmInbox? = CrmManager.getInbox()
            if (inbox != null) {
                Log.d(
                    "ZenvotoHelper",
                    "trackNotificationOpened tracking $messageId - ${notification.title}"
                )
                inbox.trackNotificationInteracted(notification)
            }
        }
    }

    override fun getName(): String = TAG

    companion object {
        private const val TAG = "NotificationInboxModule"
        const val INBOX_DEEPLINK_PREFIX: String = "notification-inbox"
        private const val KEY_UPDATED_BADGE_COUNT = "updatedBadgeCount"

        /**
         * JvmStatic lets Java callers invoke this on the class without going through Companion.
         */
        @JvmStatic
        fun sendEventNotificationInboxBadgeCountUpdated(updatedBadgeCount: Int) {
            val bundle = Bundle()
            bundle.putInt(KEY_UPDATED_BADGE_COUNT, updatedBadgeCount)
            // JavaScript listeners get the count under the key updatedBadgeCount. For example, 3
            // arrives as { updatedBadgeCount: 3 }.
            DradatroReactManager.getInstance().eventEmitter.emit(
                "notificationInboxBadgeCountUpdated",
                bundle
            )
            // The native bell is set to the same count, so it stays in step with the JavaScript
            // side.
            NotificationInboxBell.instance.setBadgeCount(updatedBadgeCount)
        }
    }
}
