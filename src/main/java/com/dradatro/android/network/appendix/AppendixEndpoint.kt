/*
 * Retrofit interface for reading and changing comments and likes on posts and comments in the
 * appendix v2 API. Most operations come twice: once built from path templates and once taking a
 * whole URL. Retrofit resolves that URL against its base URL, so a caller can reuse a link it
 * already holds. All methods are suspend functions and must be called from a coroutine.
 */
package com.dradatro.android.network.appendix

import com.dradatro.android.network.appendix.data.comments.CommentStructure
import com.dradatro.android.network.appendix.data.likes.LikeStructure
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface AppendixEndpoint {

    /**
     * The element segment joins type and id with a hyphen, so postType Post and postId 42 give
     * elements/Post-42/comments; a null include is left out of the query, and parameters adds
     * further query pairs.
     */
    @GET("appendix/v2/elements/{postType}-{postId}/comments")
    suspend fun getPostComments(@Path("postType") postType: String,
                                @Path("postId") postId: String,
                                @Query("include") include: String?,
                                @QueryMap parameters: Map<String, String>): CommentStructure

    @GET
    suspend fun getPostCommentsByUrl(@Url url:  String): CommentStructure

    /**
     * The request body uses the same structure type that the response is parsed into.
     */
    @POST("appendix/v2/elements/{postType}-{postId}/comments")
    suspend fun addPostComment(@Path("postType") postType: String,
                               @Path("postId") postId: String,
                               @Body postCommentRequestBody: CommentStructure): CommentStructure

    @POST
    suspend fun addPostCommentByUrl(@Url url: String,
                                    @Body postCommentRequestBody: CommentStructure): CommentStructure

    @GET("appendix/v2/elements/{postType}-{postId}/likes")
    suspend fun getPostLikes(@Path("postType") postType: String,
                             @Path("postId") postId: String,
                             @Query("include") include: String?,
                             @QueryMap parameters: Map<String, String>): LikeStructure

    @GET
    suspend fun getPostLikesByUrl(@Url url: String): LikeStructure

    @POST("appendix/v2/elements/{postType}-{postId}/likes")
    suspend fun likePost(@Path("postType") postType: String,
                         @Path("postId") postId: String,
                         @Body postLikeRequestBody: LikeStructure): LikeStructure

    @POST
    suspend fun likePostByUrl(@Url url: String,
                              @Body postLikeRequestBody: LikeStructure): LikeStructure

    /**
     * Removing a like needs the id of that like, not only the post.
     */
    @DELETE("appendix/v2/elements/{postType}-{postId}/likes/{likeId}")
    suspend fun unlikePost(@Path("postType") postType: String,
                           @Path("postId") postId: String,
                           @Path("likeId") likeId: String): LikeStructure

    @DELETE
    suspend fun unlikePostByUrl(@Url url: String): LikeStructure

    /**
     * Comment likes use the fixed element prefix Comment, and include is non-null here, unlike in
     * the post queries.
     */
    @GET("appendix/v2/elements/Comment-{commentId}/likes")
    suspend fun getLikesOfComment(@Path("commentId") commentId: String,
                                  @Query("include") include: String,
                                  @QueryMap parameters: Map<String, String>): LikeStructure

    @GET
    suspend fun getLikesOfCommentByUrl(@Url url: String): LikeStructure

    /**
     * Liking or unliking a comment and deleting a comment exist only in URL form.
     */
    @POST
    suspend fun likeCommentByUrl(@Url url: String,
                                 @Body likeCommentRequestBody: LikeStructure): LikeStructure

    @DELETE
    suspend fun unlikeCommentByUrl(@Url url: String): LikeStructure

    @DELETE
    suspend fun deletePostCommentByUrl(@Url url: String): CommentStructure
}
