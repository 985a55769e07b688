/*
 * One page of suggestions, a next-page link and an overall count.
 */
package com.dradatro.android.network.social.data.domainobject

data class FriendSuggestions(
        val data: List<FriendSuggestion>,
        val nextPageUrl: String?,
        val overallCount: Int
)
