package com.dradatro.android.network.social

import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.base.util.wrapCall
import com.dradatro.android.network.social.data.domainobject.Friend
import com.dradatro.android.network.social.data.domainobject.Friendship
import com.dradatro.android.network.social.data.friendship.toDomainObject
import com.dradatro.android.network.social.data.friendship.toNetworkObject
import retrofit2.Call
import com.dradatro.android.network.social.data.domainobject.FriendSuggestions
import com.dradatro.android.network.social.data.friendship.FriendshipPage
import com.dradatro.android.network.social.data.suggestions.toDomainObject
import com.dradatro.android.network.social.data.suggestions.source.SourceStructure
import com.dradatro.android.network.social.data.suggestions.source.buildSourceStructure

/**
 * Each call looks up the wrapper again rather than holding a reference.
 */
object RtNetworkSocial {
    /**
     * Fetches the suggestions
     * @param url the url to fetch the data from
     * @param page  the paging information
     * @param include the resources to include
     *
     * @return a Page of [FriendSuggestion]s
     *
     */
    suspend fun fetchFriendSuggestions(url: String, page: FriendshipPage?, include: String): FriendSuggestions {
        val networkWrapper: RtNetworkSocialInternal = RtNetworkWrapper.getWrapper(RtNetworkSocialInternal::class.java)
        // A null page sends an empty query map, so no paging parameters are added.
        val friends = networkWrapper.friendSuggestions(url, page?.toMap() ?: mapOf(), include)
        return friends.toDomainObject()
    }

    suspend fun generateFriendSuggestionsLink(userId: String, gender: String?, userGoals: List<String>): String {
        val networkWrapper: RtNetworkSocialInternal = RtNetworkWrapper.getWrapper(RtNetworkSocialInternal::class.java)
        // Only the link is returned; the rest of the response is dropped.
        return networkWrapper.generateFriendSuggestions(userId, buildSourceStructure(gender, userGoals)).linkForSuggestions
    }

    /**
     * Requests a friendship from userId to the friend; the call maps the answer to the created [Friendship].
     */
    fun requestFriendship(userId: String, friend: Friend): Call<Friendship?> =
        RtNetworkWrapper.getWrapper(RtNetworkSocialInternal::class.java)
            .requestFriendshipV1(userId, friend.toNetworkObject())
            .wrapCall { it?.toDomainObject(userId) }
}
