package com.dradatro.android.network.socialprofiles.domain

/**
 * The state of a connection between two users.
 */
enum class SocialConnectionStatus {
    PENDING,
    FOLLOWING,
    BLOCKED
}
