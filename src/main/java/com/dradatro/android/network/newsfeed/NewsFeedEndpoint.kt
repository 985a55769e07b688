/*
 * Retrofit interface for the news feed HTTP calls: social feed and content post queries, next-page
 * fetches, and reading, creating, publishing and deleting feed shares. RtNetworkNewsFeed calls
 * these suspend methods on the instance from RtNetworkNewsFeedInternal and maps the results to
 * response or domain types.
 */
package com.dradatro.android.network.newsfeed

import com.dradatro.android.network.newsfeed.data.contentposts.ContentPostsStructure
import com.dradatro.android.network.newsfeed.data.feedshare.FeedShareNetworkError
import com.dradatro.android.network.newsfeed.data.feedshare.FeedShareStructure
import com.dradatro.android.network.newsfeed.data.socialfeed.SocialFeedStructure
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

internal interface NewsFeedEndpoint {

    /**
     * The page and filter maps are both sent as query parameters on the same request.
     */
    @GET("/news_feed/v1/users/{userGuid}/feeds/social_feed")
    suspend fun getSocialFeedV1(
        @Path("userGuid") userGuid: String,
        @QueryMap page: Map<String, String>,
        @QueryMap filter: Map<String, String?>
    ): SocialFeedStructure

    @GET("/news_feed/v1/content_posts")
    suspend fun getContentPostsV1(
        @QueryMap filters: Map<String, String?>
    ): ContentPostsStructure

    @GET
    suspend fun getNextPage(@Url url: String): SocialFeedStructure

    @GET("/news_feed/v1/feed_shares/{id}")
    suspend fun getFeedShareById(
        @Path("id") id: String,
        @Query("include") include: String
    ): FeedShareStructure

    /**
     * Returning the raw Response lets the caller check the status itself, since Retrofit does not
     * throw for non-2xx codes here.
     */
    @DELETE("/news_feed/v1/feed_shares/{id}")
    suspend fun deleteFeedShare(
        @Path("id") id: String
    ): Response<Unit>

    @Throws(FeedShareNetworkError::class)
    @POST("/news_feed/v1/feed_shares")
    suspend fun createFeedShare(
        @Body body: FeedShareStructure
    )

    @PATCH("/news_feed/v1/feed_shares/{postId}")
    suspend fun publishFeedShare(
        @Path("postId") id: String,
        @Body body: FeedShareStructure
    ): FeedShareStructure
}
