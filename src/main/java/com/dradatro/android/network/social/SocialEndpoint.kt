/*
 * Declares the Retrofit HTTP contract for social features: paged friend suggestions, reactions to
 * a suggestion, generating suggestions from a source body, and friendship requests.
 * RtNetworkSocialInternal implements it by delegation, so these signatures must match its
 * overrides.
 */
package com.dradatro.android.network.social

import com.dradatro.android.network.social.data.friendship.FriendshipStructure
import com.dradatro.android.network.social.data.suggestions.FriendSuggestionReactionStructure
import com.dradatro.android.network.social.data.suggestions.FriendSuggestionStructure
import com.dradatro.android.network.social.data.suggestions.source.SourceStructure

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface SocialEndpoint {
    @GET
    suspend fun friendSuggestions(
            @Url url: String,
            @QueryMap queryMap: Map<String, String>,
            @Query("include") include: String
    ): FriendSuggestionStructure

    @PUT("/social/v1/users/{userId}/friend_suggestion_reactions/{suggestedUserId}")
    suspend fun dismissSuggestionV1(
            @Path("userId") userId: String,
            @Path("suggestedUserId") suggestedUserId: String,
            @Body friendSuggestionReactionStructure: FriendSuggestionReactionStructure
    )

    @POST("/social/v2/users/{userId}/suggestions/friends")
    suspend fun generateFriendSuggestions(
            @Path("userId") userId: String,
            @Body sourceStructure: SourceStructure
    ): SourceStructure

    /**
     * This is the only method here that is not a suspend function, and it returns a Retrofit Call.
     */
    @POST("/social/v1/users/{userId}/friendships")
    fun requestFriendshipV1(@Path("userId") userId: String, @Body friendshipStructure: FriendshipStructure): Call<FriendshipStructure>
}
