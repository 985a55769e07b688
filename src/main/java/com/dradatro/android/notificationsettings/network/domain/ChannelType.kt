/*
 * Notification channel kinds, each paired with its lowercase string in value.
 */
package com.dradatro.android.notificationsettings.network.domain

enum class ChannelType(val value: String) {
    EMAIL("email"),

    PUSH("push"),

    INBOX("inbox");

    /**
     * The empty companion object lets extension functions be declared on ChannelType itself.
     */
    companion object
}
