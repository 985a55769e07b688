/*
 * Carries one inbox entry's display strings, message type, received-at period paired with an Int,
 * hide time and pinned flag.
 */
package com.dradatro.android.notificationinbox.model

import kotlin.Pair

data class InboxMessage(

	val id: String?,

	val title: String?,


	val iconName: String?,

	val imageUrl: String?,


	val deepLink: String?,


	val type: InboxMessageType?,


	val receivedAt: Pair<TimePeriod, Int>?,

	val hideItemAt: String?,

	val isPinned: Boolean
)
