package com.dradatro.android.followers.search.usecase

import com.dradatro.android.followers.search.data.User
import com.dradatro.android.followers.search.viewmodel.ErrorType
import kotlinx.coroutines.flow.Flow

interface SearchUserUseCase {

    fun isValidQuery(query: String): Boolean

    /**
     * One Output for each valid query that reaches the flow; invalid queries produce nothing.
     */
    fun searchUsers(queries: Flow<String>): Flow<Output>

    /**
     * Search result: either an ErrorType that selects the error UI, or the users found, which may
     * be an empty list.
     */
    sealed class Output {
        data class Error(val type: ErrorType) : Output()
        data class Success(val users: List<User>) : Output()
    }
}
