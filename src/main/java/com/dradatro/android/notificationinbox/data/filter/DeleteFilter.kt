/*
 * Keeps only items whose tags lack TagType.DELETED and returns them as a new list in input order,
 * so items with no tags always pass.
 */
package com.dradatro.android.notificationinbox.data.filter

import com.dradatro.android.notificationinbox.domain.InboxFilter
import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.notificationinbox.domain.model.TagType

internal object DeleteFilter : InboxFilter {

    override fun filter(list: List<InboxItem>): List<InboxItem> {
        return list.filter { !it.tags.contains(TagType.DELETED) }
    }

}
