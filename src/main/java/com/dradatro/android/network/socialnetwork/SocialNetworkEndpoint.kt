/*
 * Declares the Retrofit HTTP contract for social connections under /social_network/v1. It covers
 * listing a user's connections in one direction, creating, blocking, patching and deleting
 * connections, and fetching further pages by absolute URL. Every call except delete sends or
 * receives SocialConnectionStructure, which the mappers in the data package build and parse.
 */
package com.dradatro.android.network.socialnetwork

import com.dradatro.android.network.socialnetwork.data.SocialConnectionStructure
import com.dradatro.android.network.socialnetwork.domain.SocialUserDirection
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface SocialNetworkEndpoint {

    /**
     * Both QueryMaps are added to the query string next to include, so filter and sort entries end
     * up side by side in one request.
     */
    @GET("/social_network/v1/users/{userId}/user_social_connections/{direction}")
    suspend fun getSocialUserConnectionsV1(
        @Path("userId") userId: String,
        @Path("direction") direction: SocialUserDirection,
        @Query("include") include: String,
        @QueryMap parameter: MutableMap<String, String>,
        @QueryMap sort: Map<String, String>
    ): SocialConnectionStructure

    @POST("/social_network/v1/social_connections")
    suspend fun createSocialConnectionV1(@Body body: SocialConnectionStructure):
        SocialConnectionStructure

    /**
     * Loads a later page from a full URL, such as the nextUrl that toSocialUsers reads from the
     * response links.
     */
    @GET
    suspend fun getSocialUserConnectionsV1(@Url url: String): SocialConnectionStructure

    @PUT("/social_network/v1/users/{userGuid}/block")
    suspend fun blockUserV1(
        @Path("userGuid") userGuid: String,
        @Body body: SocialConnectionStructure
    ): SocialConnectionStructure

    /**
     * Returning Response<Unit> makes Retrofit hand back non-2xx results instead of throwing
     * HttpException, so callers must check the status themselves.
     */
    @DELETE("/social_network/v1/social_connections/{socialConnectionId}")
    suspend fun deleteSocialConnectionV1(
        @Path("socialConnectionId") socialConnectionId: String
    ): Response<Unit>

    /**
     * The body usually comes from toUpdateRequestStructure, which carries the connection's current
     * version.
     */
    @PATCH("/social_network/v1/social_connections/{socialConnectionId}")
    suspend fun updateSocialConnectionV1(
        @Path("socialConnectionId") socialConnectionId: String,
        @Body body: SocialConnectionStructure
    ): SocialConnectionStructure
}
