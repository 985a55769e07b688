/*
 * A React Native view manager that builds a bell view showing the notification inbox's new-item
 * count. It tints each view with the app header color and keeps only the latest one, so
 * setBadgeCount can update it later. A touch logs an interaction with the current counts, then
 * resets the badge. Host destroy drops the stored view.
 */
package com.dradatro.android.content.react.managers.notifications

import android.view.MotionEvent
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.dradatro.android.content.react.DradatroReactManager
import com.dradatro.android.content.view.NotificationInboxBellView

class NotificationInboxBell : SimpleViewManager<NotificationInboxBellView>(), LifecycleEventListener {
    companion object {
        /**
         * setBadgeCount on this shared instance reaches only a view that this same instance
         * created.
         */
        val instance: NotificationInboxBell = NotificationInboxBell()
    }

    private val TAG = "NotificationInboxBell"

    private var notificationInboxBellView: NotificationInboxBellView? = null

    private fun getNotificationBadgeHelper(): NotificationBadgeHelper? {
        return DradatroReactManager.getInstance().notificationBadgeHelper
    }

    private fun badgeEventPressed() {
        // Skips both tracking and reset when no badge helper exists.
        getNotificationBadgeHelper()?.let {
            DradatroReactManager.getInstance().contentTracker.trackAdjustUsageInteractionEvent(
                "click.notification_inbox_bell",
                "dradatro.notification_inbox",
                hashMapOf(
                    "ui_count_items_total" to it.totalCount.toString(),
                    "ui_count_items_new" to it.newCount.toString(),
                    "ui_screen_name" to "mainscreen"
                )
            )
            // Runs after tracking, so the event carries the counts from before the press.
            it.resetBadgeCount(false)
        }

    }

    override fun createViewInstance(reactContext: ThemedReactContext): NotificationInboxBellView {
        reactContext.addLifecycleEventListener(this)
        val userTextColor = DradatroReactManager.getInstance().contentConfig.getAppStyleProps(reactContext).headerTintColor
        val onMealInboxView =
            NotificationInboxBellView(
                context = reactContext,
                tintColor = userTextColor
            )

        notificationInboxBellView = onMealInboxView

        onMealInboxView.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                badgeEventPressed()
            }
            view.performClick()
        }

        // Must follow the assignment at 49, since setBadgeCount writes through the stored field;
        // shows 0 when there is no helper.
        setBadgeCount(getNotificationBadgeHelper()?.newCount ?: 0)
        return onMealInboxView
    }

    override fun getName() = TAG

    fun setBadgeCount(count: Int) {
        notificationInboxBellView?.setItemCount(count)
    }

    override fun onHostResume() {
    }

    override fun onHostPause() {
    }

    override fun onHostDestroy() {
        // Afterwards setBadgeCount does nothing until a new view is created.
        notificationInboxBellView = null
    }
}
