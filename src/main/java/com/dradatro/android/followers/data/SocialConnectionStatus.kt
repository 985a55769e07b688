/*
 * The three states a social connection record can hold.
 */
package com.dradatro.android.followers.data

enum class SocialConnectionStatus {
    PENDING,
    FOLLOWING,
    BLOCKED
}
