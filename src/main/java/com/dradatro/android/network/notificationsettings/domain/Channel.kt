package com.dradatro.android.network.notificationsettings.domain

/**
 * isEnabled is mutable, and toggling it changes the equals and hashCode results.
 */
data class Channel(
    val id: String,
    val name: String,
    val type: ChannelType,
    var isEnabled: Boolean,
    val displayType: String,
    val osChannelId: String?,
)
