/*
 * Orders items newest first by receivedAt, and because the sort is stable, items with equal times
 * keep their input order.
 */
package com.dradatro.android.notificationinbox.data.filter

import com.dradatro.android.notificationinbox.domain.InboxFilter
import com.dradatro.android.notificationinbox.domain.model.InboxItem

internal object SortFilter : InboxFilter {

    override fun filter(list: List<InboxItem>): List<InboxItem> {
        return list.sortedByDescending { it.receivedAt }
    }

}
