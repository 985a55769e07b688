/*
 * Suspend contract for getting, paging and dismissing suggestions by user guid. Error offers two
 * singleton exception objects, NoConnection and Other.
 */
package com.dradatro.android.followers.discovery.repo

interface FollowSuggestionsRepo {
    suspend fun getSuggestions(userGuid: String): FollowSuggestions
    suspend fun fetchPage(
        userGuid: String,
        ignoredGuids: List<String>,
        pageSize: Int,
    ): FollowSuggestions

    suspend fun dismiss(userGuid: String)

    sealed class Error : Exception() {
        object NoConnection : Error()
        object Other : Error()
    }
}
