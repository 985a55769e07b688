/*
 * Contract for loading follow suggestions, paging onward by URL, and dismissing a suggested user;
 * all three calls suspend.
 */
package com.dradatro.android.followers.suggestions.repo

interface FollowSuggestionsRepo {

    data class Error(val errorType: ErrorType?) : Exception()

    enum class ErrorType {
        NO_CONNECTION,
        OTHER_ERROR
    }

    /**
     * Dismissal reports its outcome as a value; Result.Error reuses ErrorType, which may be null.
     */
    sealed class Result {
        object Success : Result()
        data class Error(val cause: ErrorType?) : Result()
    }

    suspend fun loadSuggestions(userGuid: String, reasons: List<String>, maxResults: Int): FollowSuggestions
    suspend fun loadSuggestionsNextPage(urlToNextPage: String): FollowSuggestions
    suspend fun dismissSuggestion(suggestedUserLegacyId: String): Result
}
