/*
 * A user with a name, an optional avatar and mutable inbound and outbound connections.
 * withConnections returns a changed copy instead of modifying those fields.
 */
package com.dradatro.android.followers.data

data class SocialUser(
    val guid: String,
    val firstName: String,
    val lastName: String,
    val avatarUrl: String?,
    var inbound: SocialConnection?,
    var outbound: SocialConnection?
) {
    /**
     * Rebuilt on every read from firstName and lastName, joined by a single space.
     */
    val fullName: String get() = "$firstName $lastName"

    /**
     * A copy of this user with the given connections.
     */
    fun withConnections(inboundConnection: SocialConnection?, outboundConnection: SocialConnection?): SocialUser =
        copy(inbound = inboundConnection, outbound = outboundConnection)
}
