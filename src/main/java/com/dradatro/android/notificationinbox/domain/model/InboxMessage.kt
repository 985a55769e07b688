/*
 * Plain record for an inbox message. Only title, type and receivedAt must be given; the rest
 * default to null, and isPinned defaults to false.
 */
package com.dradatro.android.notificationinbox.domain.model

import androidx.annotation.Keep

@Keep
data class InboxMessage(
    val id: String? = null,
    val title: String,
    val iconName: String? = null,
    val imageUrl: String? = null,
    val deepLink: String? = null,
    val type: InboxMessageType,
    val receivedAt: Long,
    val hideItemAt: String? = null,
    val isPinned: Boolean = false
)
