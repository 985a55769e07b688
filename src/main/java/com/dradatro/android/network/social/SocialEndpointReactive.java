/*
 * Describes the social REST calls for Retrofit, which generates the implementation. Calls with a
 * response body return an RxJava Single, and calls without one return a Completable. Most paths
 * fill userId and target ids into placeholders, while friendSuggestions takes its whole URL as an
 * argument.
 */
package com.dradatro.android.network.social;

import com.dradatro.android.network.social.data.friendship.FriendshipStructure;
import com.dradatro.android.network.social.data.suggestions.FriendSuggestionReactionStructure;
import com.dradatro.android.network.social.data.suggestions.FriendSuggestionStructure;
import com.dradatro.android.network.social.data.suggestions.source.SourceStructure;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface SocialEndpointReactive {
    /**
     * PATCH sends the given structure as the body and returns the server's updated
     * FriendshipStructure.
     */
    @PATCH("/social/v1/users/{userId}/friendships/{friendshipId}")
    Single<FriendshipStructure> acceptFriendshipV1(@Path("userId") String userId, @Path("friendshipId") String friendshipId, @Body FriendshipStructure friendshipStructure);

    @DELETE("/social/v1/users/{userId}/friendships/{friendshipId}")
    Completable deleteFriendshipV1(@Path("userId") String userId, @Path("friendshipId") String friendshipId);

    /**
     * PUT stores a reaction for the suggested user and completes without a body.
     */
    @PUT("/social/v1/users/{userId}/friend_suggestion_reactions/{suggestedUserId}")
    Completable dismissSuggestionV1(@Path("userId") String userId, @Path("suggestedUserId") String suggestedUserId, @Body FriendSuggestionReactionStructure friendSuggestionReactionStructure);

    @GET
    Single<FriendSuggestionStructure> friendSuggestions(@Url String url, @QueryMap Map<String, String> options, @Query("include") String include);

    /**
     * Posts the source structure to the v2 path, while the other methods use v1 paths. The
     * returned SourceStructure is what generateFriendSuggestions$1 reads its link from.
     */
    @POST("/social/v2/users/{userId}/suggestions/friends")
    Single<SourceStructure> generateFriendSuggestions(@Path("userId") String userId, @Body SourceStructure sourceStructure);

    /**
     * Both maps become query parameters, and the last argument goes out as the "sort" query
     * parameter.
     */
    @GET("/social/v1/users/{userId}/friendships")
    Single<FriendshipStructure> getFriendshipsV1(@Path("userId") String userId, @QueryMap Map<String, String> filterOptions, @QueryMap Map<String, String> pagingOptions, @Query("sort") String sort);

    @POST("/social/v1/users/{userId}/friendships")
    Completable requestFriendshipV1(@Path("userId") String userId, @Body FriendshipStructure friendshipStructure);
}
