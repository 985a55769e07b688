/*
 * Turns the reactive user-search network call into a suspending function that returns
 * UserSearchRepository.Result. Both public searches delegate to search and differ only in the
 * field name sent with the query. On success, each network user is copied field by field into the
 * local User. On failure, connection-refused and unknown-host errors become NO_CONNECTION and
 * anything else becomes OTHER.
 */
package com.dradatro.android.followers.search.data

import android.annotation.SuppressLint
import com.dradatro.android.network.users.RtNetworkUsersReactive
import com.dradatro.android.network.users.data.usersearch.domain.UserSearch
import java.net.ConnectException
import java.net.UnknownHostException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class UserSearchRepositoryImpl : UserSearchRepository {

    private val networkUsers = RtNetworkUsersReactive

    override suspend fun searchByName(query: String) =
        search(query, "name")

    override suspend fun searchByAnyEmail(query: String) =
        search(query, "any_email")

    /**
     * The disposable returned by subscribe is not kept; the suppression silences the lint warning
     * about that ignored result.
     */
    @SuppressLint("CheckResult")
    private suspend fun search(query: String, field: String): UserSearchRepository.Result =
        suspendCoroutine { coroutine ->
            networkUsers.searchUserV1(
                UserSearch(
                    listOf(query),
                    field,
                    1,
                    20
                )
            ).subscribe(
                {
                    // Fields are copied in User's constructor order, and nullable values pass
                    // through unchanged.
                    coroutine.resume(
                        UserSearchRepository.Result.Success(
                            it.users.map { user ->
                                User(
                                    user.guid,
                                    user.avatarUrl,
                                    user.firstName,
                                    user.lastName,
                                    user.countryCode,
                                    user.cityName,
                                    user.profileUrl,
                                    user.createdAt,
                                    user.updatedAt
                                )
                            }
                        )
                    )
                },
                {
                    // ConnectException, such as a refused connection, and UnknownHostException,
                    // such as a failed name lookup, count as NO_CONNECTION; every other throwable
                    // maps to OTHER.
                    coroutine.resume(
                        UserSearchRepository.Result.Error(
                            if (it is ConnectException || it is UnknownHostException)
                                UserSearchRepository.ErrorCause.NO_CONNECTION
                            else
                                UserSearchRepository.ErrorCause.OTHER
                        )
                    )
                }
            )
        }
}
