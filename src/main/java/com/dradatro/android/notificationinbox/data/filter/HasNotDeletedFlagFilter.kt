/*
 * Keeps only items whose properties do not flag them as deleted and keeps their input order.
 */
package com.dradatro.android.notificationinbox.data.filter

import com.dradatro.android.notificationinbox.domain.InboxFilter
import com.dradatro.android.notificationinbox.domain.model.InboxItem

internal object HasNotDeletedFlagFilter : InboxFilter {

    override fun filter(list: List<InboxItem>): List<InboxItem> {
        return list.filter { !it.properties.isDeleted }
    }
}
