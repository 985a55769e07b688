package com.dradatro.android.followers.search.usecase

import com.dradatro.android.followers.search.data.UserSearchRepository
import com.dradatro.android.followers.search.data.UserSearchRepositoryImpl
import com.dradatro.android.followers.search.viewmodel.ErrorType
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapLatest

/**
 * Written from its callers (the original implementation is not in the tree): a query with an '@' is
 * looked up by e-mail, any other query by name. Queries are trimmed; a query needs at least
 * MIN_QUERY_LENGTH characters. Typing is debounced, and a newer query cancels an older search.
 */
class SearchUserUseCaseImpl(
    private val repository: UserSearchRepository = UserSearchRepositoryImpl(),
    private val debounceMillis: Long = DEBOUNCE_MILLIS,
) : SearchUserUseCase {

    override fun isValidQuery(query: String): Boolean = query.trim().length >= MIN_QUERY_LENGTH

    @OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
    override fun searchUsers(queries: Flow<String>): Flow<SearchUserUseCase.Output> =
        queries
            .debounce(debounceMillis)
            .filter { isValidQuery(it) }
            .mapLatest { query ->
                val trimmed = query.trim()
                val result = if (trimmed.contains('@')) repository.searchByAnyEmail(trimmed)
                else repository.searchByName(trimmed)
                when (result) {
                    is UserSearchRepository.Result.Success -> SearchUserUseCase.Output.Success(result.users)
                    is UserSearchRepository.Result.Error -> SearchUserUseCase.Output.Error(
                        when (result.cause) {
                            UserSearchRepository.ErrorCause.NO_CONNECTION -> ErrorType.NO_NETWORK
                            UserSearchRepository.ErrorCause.OTHER -> ErrorType.SERVER
                        }
                    )
                }
            }

    companion object {
        const val MIN_QUERY_LENGTH = 2
        const val DEBOUNCE_MILLIS = 300L
    }
}
