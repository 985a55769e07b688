/*
 * Loads follow suggestions page by page and dismisses single suggestions through the social
 * network client, turning network results into FollowSuggestions and User objects. Network
 * exceptions become an error type. Both load methods rethrow failures as
 * FollowSuggestionsRepo.Error, while dismissSuggestion returns them as a Result. Only
 * dismissSuggestion switches to the injected dispatcher; the load methods run on the caller's
 * context.
 */
package com.dradatro.android.followers.suggestions.repo

import com.dradatro.android.followers.suggestions.data.FollowSuggestion
import com.dradatro.android.followers.suggestions.data.User
import com.dradatro.android.network.base.RtNetworkManager
import com.dradatro.android.network.social.RtNetworkSocial
import com.dradatro.android.network.social.RtNetworkSocialInternal
import com.dradatro.android.network.social.data.domainobject.Friend
import com.dradatro.android.network.social.data.domainobject.FriendSuggestions
import com.dradatro.android.network.social.data.domainobject.FriendsUser
import com.dradatro.android.network.social.data.friendship.FriendshipPage
import com.dradatro.android.network.social.data.suggestions.toReactionNetworkObject
import java.net.ConnectException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FollowSuggestionsRepoImpl(
    private val accessToken: String,
    private val userId: String,
    private val social: RtNetworkSocial = RtNetworkSocial,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : FollowSuggestionsRepo {
    /**
     * Missing user fields become empty strings, so a suggestion with a null id still yields a
     * User. Reasons, the next page URL and the overall count pass through unchanged.
     */
    fun toFollowSuggestions(it: FriendSuggestions) = FollowSuggestions(
        it.data.map { suggestion ->
            val user = suggestion.user
            FollowSuggestion(
                User(
                    user.guid ?: "",
                    user.id ?: "",
                    user.firstName ?: "",
                    user.lastName ?: "",
                    user.avatarUrl ?: ""
                ),
                suggestion.reasons
            )
        },
        it.nextPageUrl,
        it.overallCount
    )

    /**
     * ConnectException and UnknownHostException map to NO_CONNECTION; any other exception, such as
     * an IllegalStateException, maps to OTHER_ERROR.
     */
    fun toErrorType(e: Exception): FollowSuggestionsRepo.ErrorType {
        return when (e) {
            is ConnectException,
            is UnknownHostException -> FollowSuggestionsRepo.ErrorType.NO_CONNECTION
            else -> FollowSuggestionsRepo.ErrorType.OTHER_ERROR
        }
    }

    override suspend fun loadSuggestions(
        ownerId: String,
        fieldsets: List<String>,
        limit: Int
    ): FollowSuggestions {
        // Any exception from either network call or from the mapping is rethrown as
        // FollowSuggestionsRepo.Error, so callers see only the error type.
        return try {
            // resolves the suggestions URL first, then loads its first page
            val authorization = social.getFriendSuggestionsUrl(
                accessToken,
                ownerId,
                fieldsets
            )

            // Pages start at 1 here; with limit 20 the request asks for page 1 holding up to 20
            // suggestions.
            val fp = FriendshipPage()
            fp.number = 1
            fp.size = limit

            social.getFriendSuggestions(
                authorization,
                fp,
                "user"
            ).let { toFollowSuggestions(it) }
        } catch (e: Exception) {
            throw FollowSuggestionsRepo.Error(toErrorType(e))
        }
    }

    override suspend fun loadSuggestionsNextPage(ownerId: String): FollowSuggestions {
        return try {
            // ownerId goes in the position where loadSuggestions passes the resolved suggestions
            // URL, and the page object is null.
            social.getFriendSuggestions(
                ownerId,
                null,
                "user"
            ).let { toFollowSuggestions(it) }
        } catch (e: Exception) {
            throw FollowSuggestionsRepo.Error(toErrorType(e))
        }
    }

    /**
     * Runs on the injected dispatcher, IO by default. Failures come back as Result.Error rather
     * than being thrown.
     */
    override suspend fun dismissSuggestion(id: String): FollowSuggestionsRepo.Result = withContext(dispatcher) {
        try {
            // The id is wrapped in a Friend so it can be converted into the reaction body sent
            // with the dismiss call.
            val user = FriendsUser()
            user.id = id
            val friend = Friend(user, null)
            val networkSocialInternal = RtNetworkManager.getEndpoint(RtNetworkSocialInternal::class.java)
            networkSocialInternal.dismissSuggestionV1(userId, id, friend.toReactionNetworkObject(userId))
            FollowSuggestionsRepo.Result.Success
        } catch (e: Exception) {
            FollowSuggestionsRepo.Result.Error(toErrorType(e))
        }
    }
}
