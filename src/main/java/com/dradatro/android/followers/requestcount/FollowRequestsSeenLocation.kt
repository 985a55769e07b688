/*
 * Keys for the per-location seen flags that can hide the follow request count.
 */
package com.dradatro.android.followers.requestcount

public enum class FollowRequestsSeenLocation {
    CONNECTION_MANAGEMENT,
    PROFILE_PREVIEW,
}
