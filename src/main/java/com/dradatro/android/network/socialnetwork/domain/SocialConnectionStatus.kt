/*
 * Connection states, each carrying its lowercase string form in value.
 */
package com.dradatro.android.network.socialnetwork.domain

public enum class SocialConnectionStatus(val value: String) {
    PENDING("pending"),
    FOLLOWING("following"),
    BLOCKED("blocked")
}
