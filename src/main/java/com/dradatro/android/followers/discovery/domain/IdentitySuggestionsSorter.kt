/*
 * A sorter that returns the very page instance it was given, leaving order and paging untouched.
 */
package com.dradatro.android.followers.discovery.domain

import com.dradatro.android.followers.discovery.repo.FollowSuggestions

class IdentitySuggestionsSorter: FollowSuggestionsSorter {
    override fun sort(suggestions: FollowSuggestions): FollowSuggestions =
        suggestions
}
