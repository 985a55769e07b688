/*
 * One delivery channel of a category; isEnabled is the only mutable field, so it can change in
 * place.
 */
package com.dradatro.android.notificationsettings.network.domain

data class Channel (
    val id: String?,
    val name: String?,
    val type: ChannelType?,
    var isEnabled: Boolean,
    val displayType: String?,
    val osChannelId: String?
)
