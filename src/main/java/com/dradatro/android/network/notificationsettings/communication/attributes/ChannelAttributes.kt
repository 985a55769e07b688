/*
 * Holds a notification channel's attributes; value is the only non-null field, and the rest may be
 * absent.
 */
package com.dradatro.android.network.notificationsettings.communication.attributes

import com.dradatro.android.network.base.data.Attributes

data class ChannelAttributes(
    val name: String?,
    val key: String?,
    val displayType: String?,
    val value: String,
    val osChannel: String?,
) : Attributes() {

    companion object {
        /**
         * The plain and surrogate forms are separate compile-time strings, so each can be matched
         * in a when branch.
         */
        const val RESOURCE_TYPE = "notification_channel"
        const val RESOURCE_TYPE_SURROGATE = "notification_channel_surrogate"
    }
}
