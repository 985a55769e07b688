/*
 * Shows or hides an inbox badge on a menu item's action view based on the unread count, which
 * callers set before calling updateBadge.
 */
package com.dradatro.android.socialfeed.util

import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.dradatro.android.results.lite.R

class NotificationInboxHelper {

    var onBadgeClick: (() -> Unit)? = null

    var unreadCount: Int = 0

    fun updateBadge(item: MenuItem) {
        item.actionView?.findViewById<View>(R.id.badgeContainer)?.run {
            visibility = if (unreadCount > 0) View.VISIBLE else View.GONE
        }
        item.actionView?.findViewById<TextView>(R.id.badgeText)?.apply {
            // Counts above 99 show as 99+, so 150 reads 99+.
            text = if (unreadCount > 99) "99+" else "$unreadCount"
        }
    }
}
