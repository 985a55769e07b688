/*
 * Keeps the suggestions in one field, so get returns exactly what was last set. Clear has the same
 * effect as setting null, so later reads return null until the next set.
 */
package com.dradatro.android.followers.discovery.data

import com.dradatro.android.followers.discovery.repo.PaginatedFollowSuggestions

class InMemoryFollowSuggestionsDataSource: FollowSuggestionsDataSource {

    private var suggestions: PaginatedFollowSuggestions? = null

    override fun getSuggestions(): PaginatedFollowSuggestions? =
        suggestions

    override fun setSuggestions(value: PaginatedFollowSuggestions?) {
        suggestions = value
    }

    override fun clear() {
        suggestions = null
    }
}
