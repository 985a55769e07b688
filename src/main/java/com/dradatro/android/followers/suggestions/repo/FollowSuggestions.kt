/*
 * One page of suggestions with a nullable next-page URL and a non-null overall count.
 */
package com.dradatro.android.followers.suggestions.repo

import com.dradatro.android.followers.suggestions.data.FollowSuggestion

data class FollowSuggestions(val data: List<FollowSuggestion>?, val nextPageUrl: String?, val overallCount: Int)
