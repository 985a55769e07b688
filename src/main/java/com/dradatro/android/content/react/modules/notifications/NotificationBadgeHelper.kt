/*
 * Handles clicks on the notification inbox bell. A click sends a tracking event with the counts
 * and the screen name, clears the badge, and opens the inbox screen. Badge state lives in the
 * companion object, so newCount and countSubject are shared by every instance.
 * resetGlobalBadgeCount marks the inbox as seen, sets newCount to 0, pushes 0 to subscribers, and
 * then lets ZenvotoHelper reset its own count.
 */
package com.dradatro.android.content.react.modules.notifications

import android.content.Context
import android.content.Intent
import android.view.View

import com.dradatro.android.content.R
import com.dradatro.android.content.react.DradatroReactManager
import com.dradatro.android.content.react.props.ScreenProps
import com.dradatro.android.content.react.ui.NotificationInboxActivity
import com.dradatro.android.content.util.ContentPreferenceUtils
import com.dradatro.android.logging.Logger

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class NotificationBadgeHelper : View.OnClickListener {

    companion object {

        private val tag = "NotificationBadgeHelper"

        var newCount = 0
        // preference flag marking the notification inbox as seen
        private val seenPrefKey = "notificationInboxSeen"
        /**
         * A PublishSubject only delivers to observers subscribed when onNext runs, so a late
         * subscriber misses the last count.
         */
        val countSubject: Subject<Int> = PublishSubject.create()

        @JvmStatic
        fun resetGlobalBadgeCount(context: Context, isGlobalIntent: Boolean) {
            Logger.d(tag, "resetGlobalBadgeCount reset ${if (isGlobalIntent) "global" else "local"} count")
            ContentPreferenceUtils.getPreferences(context).edit().putBoolean(seenPrefKey, true).apply()
            newCount = 0
            countSubject.onNext(newCount)
            ZenvotoHelper.resetBadgeCount(context, isGlobalIntent)
        }

    }

    /**
     * Sent as ui_count_items_total in the click event.
     */
    private var totalCount = 0

    var screenName: String? = null

    override fun onClick(view: View) {
        // Tracking runs before the reset, so the event reports newCount as it was before being set
        // to 0.
        DradatroReactManager.getInstance().tracker.trackUsageInteractionEvent("click.notification_inbox_bell", "dradatro.notification_inbox", mapOf(
                "ui_count_items_total" to totalCount.toString(),
                "ui_count_items_new" to newCount.toString(),
                "ui_screen_name" to screenName
        ))

        val context: Context = view.context
        // Passing false makes ZenvotoHelper clear only its cached count; it does not ask the inbox
        // service to reset.
        resetGlobalBadgeCount(context, false)

        val intent = Intent(context, NotificationInboxActivity::class.java)
                .putExtras(ScreenProps()
                        .needsToolbar(true)
                        .screenName(context.getString(R.string.content_notification_inbox_title))
                        .mode("NotificationInboxModule").get())
        context.startActivity(intent)
    }
}
