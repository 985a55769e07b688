/*
 * Channel kinds, each with a lowercase value; valueOf("email") throws, so look up by value
 * instead.
 */
package com.dradatro.android.network.notificationsettings.domain

enum class ChannelType(val value: String) {
    EMAIL("email"),
    PUSH("push"),
    INBOX("inbox"),
    ;
}
