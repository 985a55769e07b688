/*
 * Variants of the empty connections state carried by NoSocialUsers.
 */
package com.dradatro.android.followers.connections.data

enum class EmptyStateType {
    SHARE_PROFILE,
    DISCOVER,
    OTHER_HAS_NO_FOLLOWERS,
    OTHER_DOES_NOT_FOLLOW
}
