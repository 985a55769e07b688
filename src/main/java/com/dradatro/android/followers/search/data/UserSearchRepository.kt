/*
 * Declares user search by name or by any email address, returning either the matched users or a
 * coarse error cause.
 */
package com.dradatro.android.followers.search.data

interface UserSearchRepository {
    sealed class Result {
        class Success(val users: List<User>) : Result()
        class Error(val cause: ErrorCause) : Result()
    }

    enum class ErrorCause {
        NO_CONNECTION,

        OTHER
    }

    suspend fun searchByName(query: String): UserSearchRepository.Result
    suspend fun searchByAnyEmail(query: String): UserSearchRepository.Result
}
