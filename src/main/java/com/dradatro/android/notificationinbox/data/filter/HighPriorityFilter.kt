/*
 * Reorders items so HIGH-tagged ones come first and the rest follow, with each group put newest
 * first by SortFilter.
 */
package com.dradatro.android.notificationinbox.data.filter

import com.dradatro.android.notificationinbox.domain.InboxFilter
import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.notificationinbox.domain.model.TagType

internal object HighPriorityFilter : InboxFilter {

    override fun filter(list: List<InboxItem>): List<InboxItem> {
        val sortFilter = SortFilter

        val highPriorityMessages = list.filter { it.tags.contains(TagType.HIGH) }
        val sortedHighPriorityMessages = sortFilter.filter(highPriorityMessages)

        // minus removes every element equal to one in the high list, so what remains is the items
        // without the HIGH tag.
        val lowPriorityMessages = list.minus(sortedHighPriorityMessages).toList()
        val sortedLowPriorityMessages = sortFilter.filter(lowPriorityMessages)

        val sortedByPriorityMessages = mutableListOf<InboxItem>()
        sortedByPriorityMessages.addAll(sortedHighPriorityMessages)
        sortedByPriorityMessages.addAll(sortedLowPriorityMessages)

        return sortedByPriorityMessages
    }

}
