package com.dradatro.android.network.notificationsettings.domain

/**
 * enabled is mutable, and toggling it changes the equals and hashCode results.
 */
data class Channel(
    val id: String,
    val name: String,
    val type: ChannelType,
    var enabled: Boolean,
    val displayType: String,
    val osChannelId: String?,
)
