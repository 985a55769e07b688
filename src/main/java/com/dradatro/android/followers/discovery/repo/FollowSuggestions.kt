/*
 * One page of suggestions plus a nullable next-page URL and the overall count.
 */
package com.dradatro.android.followers.discovery.repo

import com.dradatro.android.followers.discovery.data.FollowSuggestion

data class FollowSuggestions(
    val data: List<FollowSuggestion>,
    val nextPageUrl: String?,
    val overallCount: Int,
)
