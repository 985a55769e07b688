/*
 * A sorter that reorders suggestions randomly while keeping the page's nextPageUrl and
 * overallCount.
 */
package com.dradatro.android.followers.discovery.domain

import com.dradatro.android.followers.discovery.repo.FollowSuggestions

class RandomSuggestionsSorter: FollowSuggestionsSorter {
    override fun sort(suggestions: FollowSuggestions): FollowSuggestions {
        // shuffled returns a new list, leaving the input page's list as it was.
        val mixedData = suggestions.data.shuffled()
        return FollowSuggestions(mixedData, suggestions.nextPageUrl, suggestions.overallCount)
    }
}
