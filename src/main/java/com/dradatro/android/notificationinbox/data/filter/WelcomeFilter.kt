/*
 * Moves welcome messages to the end of the list without dropping any item.
 */
package com.dradatro.android.notificationinbox.data.filter

import com.dradatro.android.notificationinbox.domain.InboxFilter
import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.notificationinbox.domain.model.InboxMessageType

internal object WelcomeFilter : InboxFilter {

    override fun filter(list: List<InboxItem>): List<InboxItem> {
        // Sorting a Boolean in descending order puts true, the non-welcome items, before false,
        // and the stable sort keeps the order within each group.
        return list.sortedByDescending { it.inboxMessageType != InboxMessageType.WELCOME }
    }

}
