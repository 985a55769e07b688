/*
 * Holds one page of friend suggestions together with the URL for fetching the following page.
 */
package com.dradatro.android.friends.suggestions.main.repo

import com.dradatro.android.friends.model.data.FriendSuggestion

data class FriendSuggestions(
        val data: List<FriendSuggestion>?,
        val nextPageUrl: String?
)
