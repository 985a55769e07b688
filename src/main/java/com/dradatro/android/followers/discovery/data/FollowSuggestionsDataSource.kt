/*
 * Contract for reading, replacing and clearing a single nullable PaginatedFollowSuggestions value.
 */
package com.dradatro.android.followers.discovery.data

import com.dradatro.android.followers.discovery.repo.PaginatedFollowSuggestions

interface FollowSuggestionsDataSource {
    fun getSuggestions(): PaginatedFollowSuggestions?
    fun setSuggestions(value: PaginatedFollowSuggestions?)
    fun clear()
}
