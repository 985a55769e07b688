package com.dradatro.android.notificationinbox.domain

import kotlinx.coroutines.flow.StateFlow

/**
 * The inbox as the rest of the app sees it: its unread count, which can be refreshed and reset.
 */
interface InboxProxy {
    fun resetUnreadCount()

    suspend fun refreshUnreadCount()

    fun getUnreadCount(): StateFlow<Int>
}
