/*
 * Loads and dismisses follow suggestions for the user given at construction, running each backend
 * call on the IO dispatcher. fetchPage asks for the first page for a target user and interests,
 * and getSuggestions follows a next-page URL taken from an earlier result. Both convert the
 * response with toFollowSuggestions. Any Exception from these calls is rethrown through mapError,
 * so callers only see the repo's NoConnection or Other errors.
 */
package com.dradatro.android.followers.discovery.repo

import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.social.RtNetworkSocial
import com.dradatro.android.network.social.RtNetworkSocialInternal
import com.dradatro.android.network.social.data.domainobject.FriendsUser
import com.dradatro.android.network.social.data.friendship.FriendshipPage
import com.dradatro.android.network.social.data.suggestions.toReactionNetworkObject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.ConnectException
import java.net.UnknownHostException

public class FollowSuggestionsRepoImpl(private val userGuid: String) : FollowSuggestionsRepo {

    private val socialNetwork = RtNetworkSocial
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun fetchPage(userId: String, interests: List<String>, pageSize: Int): FollowSuggestions = withContext(dispatcher) {
        try {
            val url = socialNetwork.generateFriendSuggestionsLink(userGuid, userId, interests)
            val pageDefinition = FriendshipPage().apply {
                // The page number is always 1 here; later pages are fetched with getSuggestions.
                number = 1
                size = pageSize
            }
            socialNetwork
                .fetchFriendSuggestions(url, pageDefinition, "user").toFollowSuggestions()
        } catch (exception: Exception) {
            throw mapError(exception)
        }
    }

    override suspend fun getSuggestions(nextPageUrl: String): FollowSuggestions = withContext(dispatcher) {
        try {
            // No page definition is passed, so the request relies on the next-page URL exactly as
            // the server returned it.
            socialNetwork.fetchFriendSuggestions(nextPageUrl, null, "user").toFollowSuggestions()
        } catch (exception: Exception) {
            throw mapError(exception)
        }
    }

    override suspend fun dismiss(userId: String): Unit =
        withContext(dispatcher) {
            try {
                val user = FriendsUser().apply {
                    id = userId
                }
                // Dismissal uses the internal social API from RtNetworkWrapper instead of
                // socialNetwork, and sends the reaction built from the dismissed user's id.
                RtNetworkWrapper.get(RtNetworkSocialInternal::class.java).dismissSuggestionV1(
                    userGuid,
                    userId ?: "",
                    user.toReactionNetworkObject(userGuid)
                )
            } catch (exception: Exception) {
                throw mapError(exception)
            }
        }

    /**
     * For example, an UnknownHostException from a failed DNS lookup becomes NoConnection, while
     * any other exception becomes Other.
     */
    private fun mapError(t: Throwable): Throwable = when (t) {
        is ConnectException, is UnknownHostException -> FollowSuggestionsRepo.Error.NoConnection
        else -> FollowSuggestionsRepo.Error.Other
    }
}
