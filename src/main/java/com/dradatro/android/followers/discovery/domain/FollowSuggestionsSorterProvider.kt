/*
 * Supplies a sorter from a suspend function, so choosing one may suspend.
 */
package com.dradatro.android.followers.discovery.domain

interface FollowSuggestionsSorterProvider {
    suspend fun getSorter(): FollowSuggestionsSorter
}
