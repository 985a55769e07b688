/*
 * Contract for turning one page of suggestions into another, possibly reordered, page.
 */
package com.dradatro.android.followers.discovery.domain

import com.dradatro.android.followers.discovery.repo.FollowSuggestions

interface FollowSuggestionsSorter {
    fun sort(suggestions: FollowSuggestions): FollowSuggestions
}
