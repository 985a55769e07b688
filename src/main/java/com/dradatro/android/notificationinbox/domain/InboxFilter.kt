package com.dradatro.android.notificationinbox.domain

import com.dradatro.android.notificationinbox.domain.model.InboxItem

interface InboxFilter {
    /**
     * Returns the items that pass, in the order the filter gives them.
     */
    fun filter(list: List<InboxItem>): List<InboxItem>
}
