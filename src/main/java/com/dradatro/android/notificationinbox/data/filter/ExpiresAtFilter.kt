/*
 * Removes items whose expiry time, in milliseconds, is not later than the current clock.
 */
package com.dradatro.android.notificationinbox.data.filter

import com.dradatro.android.notificationinbox.domain.InboxFilter
import com.dradatro.android.notificationinbox.domain.model.InboxItem

internal object ExpiresAtFilter : InboxFilter {
    override fun filter(list: List<InboxItem>): List<InboxItem> {
        // A null expiresAt means no expiry, so the item is kept, and an expiry equal to now is
        // dropped.
        return list.filter { item -> item.expiresAt?.let { it > System.currentTimeMillis() } ?: true }
    }
}
