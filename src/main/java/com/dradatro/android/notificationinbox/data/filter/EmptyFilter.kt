/*
 * Drops items whose title and body are both blank, except welcome messages, which stay even when
 * they have no text.
 */
package com.dradatro.android.notificationinbox.data.filter

import com.dradatro.android.notificationinbox.domain.InboxFilter
import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.notificationinbox.domain.model.InboxMessageType

internal object EmptyFilter : InboxFilter {

    /**
     * Blank also covers text made only of spaces, so a title of spaces with an empty body is
     * removed.
     */
    override fun filter(list: List<InboxItem>): List<InboxItem> =
        list.filterNot { it.title.isBlank() && it.body.isBlank() && it.inboxMessageType != InboxMessageType.WELCOME }

}
