/*
 * Holds the attributes of an operating-system notification channel: its id, display name and
 * description, all non-null.
 */
package com.dradatro.android.network.notificationsettings.communication.attributes

import com.dradatro.android.network.base.data.Attributes

class AndroidChannelAttributes(
    val osChannelId: String,
    val name: String,
    val description: String,
) : Attributes() {

    companion object {
        const val RESOURCE_TYPE_SURROGATE = "notification_os_channel_surrogate"
    }
}
