/*
 * Display data for the counts view, with a request-count limit that defaults to 99.
 */
package com.dradatro.android.followers.connectionprofile.viewmodel

data class UiModel(
    val followerMessage: String,
    val followingMessage: String,
    val showFollowRequestsBadge: Boolean,
    val followRequestsCount: Int,
    val followRequestsCountLimit: Int = 99
)
