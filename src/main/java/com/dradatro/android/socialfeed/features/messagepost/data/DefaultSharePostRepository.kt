/*
 * Sends message share posts to the news-feed network layer and converts between the feature's
 * MessagePostData and the network PostData model. create registers a post in the CREATED state
 * with an expected photo count and no content. publish sends a post as PUBLISHED with its content
 * and a raised version. Only FeedShareNetworkError is caught and mapped to a MessagePostError.
 * Other exceptions reach the caller, for example a NumberFormatException from a non-numeric user
 * id.
 */
package com.dradatro.android.socialfeed.features.messagepost.data

import com.dradatro.android.network.newsfeed.RtNetworkNewsFeed
import com.dradatro.android.network.newsfeed.RtNetworkNewsFeedInternal
import com.dradatro.android.network.newsfeed.data.feedshare.FeedShareNetworkError
import com.dradatro.android.network.newsfeed.data.feedshare.toNetworkObject
import com.dradatro.android.network.newsfeed.model.PostData
import com.dradatro.android.network.newsfeed.model.UserData
import com.dradatro.android.network.newsfeed.model.feedshare.FeedShareState
import com.dradatro.android.socialfeed.features.messagepost.domain.entities.MessagePostError
import com.dradatro.android.socialfeed.usecase.promotedchallenge.CurrentTimeProvider
import com.dradatro.android.socialfeed.usecase.promotedchallenge.DefaultCurrentTimeProvider
import java.util.UUID

/**
 * The constructor's userLegacyId is read only by create; publish takes the user from the post data
 * instead.
 */
class DefaultSharePostRepository(private val userLegacyId: String) : SharePostRepository {

    private val newsFeed: RtNetworkNewsFeed = RtNetworkNewsFeed
    private val currentTimeProvider: CurrentTimeProvider = DefaultCurrentTimeProvider()

    override suspend fun publish(newPostData: MessagePostData): Result {
        return try {
            val userData = UserData(newPostData.userLegacyId.toLong())
            // Publishing sends zero expected photos and a version one above the local one, e.g. a
            // local version 1 is sent as 2.
            val feedShareData = PostData.FeedSharePostData(
                id = newPostData.id,
                user = userData,
                createdAt = newPostData.createdAt,
                updatedAt = newPostData.updatedAt,
                expectedPhotoCount = 0,
                state = FeedShareState.PUBLISHED,
                version = newPostData.version + 1,
                content = newPostData.content
            )
            // The cast requires the network to return a feed share; any other PostData subtype
            // throws ClassCastException here.
            val postData = newsFeed.publishFeedShare(feedShareData) as PostData.FeedSharePostData
            // The result is built from the server response, so its timestamps and version replace
            // the local ones.
            Result.Success(
                MessagePostData(
                    id = postData.id,
                    createdAt = postData.createdAt,
                    updatedAt = postData.updatedAt,
                    userLegacyId = postData.user.id.toString(),
                    content = postData.content,
                    version = postData.version
                )
            )
        } catch (error: FeedShareNetworkError) {
            error.mapError()
        }
    }

    override suspend fun create(postId: UUID, photosCount: Int): Result {
        return try {
            val userData = UserData(userLegacyId.toLong())
            // A new post starts at version 1 with no content, so its first publish sends version
            // 2.
            val createdFeedShareData = PostData.FeedSharePostData(
                id = postId.toString(),
                user = userData,
                createdAt = currentTimeProvider.currentTimeMillis(),
                updatedAt = currentTimeProvider.currentTimeMillis(),
                expectedPhotoCount = photosCount,
                state = FeedShareState.CREATED,
                version = 1,
                content = null
            )
            // The network response is not read; the success result is built from local values,
            // with content null and version at its default of 1.
            RtNetworkNewsFeedInternal.getInstance().createFeedShare(createdFeedShareData.toNetworkObject())
            Result.Success(
                MessagePostData(
                    id = postId.toString(),
                    createdAt = currentTimeProvider.currentTimeMillis(),
                    updatedAt = currentTimeProvider.currentTimeMillis(),
                    userLegacyId = userLegacyId
                )
            )
        } catch (error: FeedShareNetworkError) {
            error.mapError()
        }
    }

    /**
     * NO_CONNECTION stays separate, INVALID and ID_CONFLICT become REJECTED_ENTITY, and the rest
     * become OTHER. Because this is a when expression, any new Type must be mapped here before the
     * code compiles.
     */
    private fun FeedShareNetworkError.mapError(): Result.Error = when (type) {
        FeedShareNetworkError.Type.NO_CONNECTION -> Result.Error(MessagePostError.NO_CONNECTION)
        FeedShareNetworkError.Type.INVALID,
        FeedShareNetworkError.Type.ID_CONFLICT -> Result.Error(MessagePostError.REJECTED_ENTITY)
        FeedShareNetworkError.Type.FORBIDDEN,
        FeedShareNetworkError.Type.SERVICE_INTERNAL_ERROR,
        FeedShareNetworkError.Type.OTHER -> Result.Error(MessagePostError.OTHER)
    }
}
