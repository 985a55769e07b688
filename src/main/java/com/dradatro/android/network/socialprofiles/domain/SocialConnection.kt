package com.dradatro.android.network.socialprofiles.domain

/**
 * A connection of a social profile (inbound: the profile's owner follows the viewer, outbound: the viewer
 * follows the owner); the version is the one to send with a change of it.
 */
data class SocialConnection(
    val id: String,
    val version: Int,
    val status: SocialConnectionStatus
)
