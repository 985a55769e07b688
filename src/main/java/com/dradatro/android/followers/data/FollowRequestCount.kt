/*
 * Pairs a follow request count with a display cap that defaults to 99.
 */
package com.dradatro.android.followers.data

data class FollowRequestCount(
        val count: Int,
        val maxCountToShow: Int = 99
)
