package com.dradatro.android.network.newsfeed

import com.dradatro.android.network.newsfeed.data.contentposts.ContentPostsFilter
import com.dradatro.android.network.newsfeed.data.contentposts.ContentPostsResponse
import com.dradatro.android.network.newsfeed.data.feedshare.toDomainObject
import com.dradatro.android.network.newsfeed.data.feedshare.toNetworkObject
import com.dradatro.android.network.newsfeed.data.socialfeed.SocialFeedFilter
import com.dradatro.android.network.newsfeed.data.socialfeed.SocialFeedPage
import com.dradatro.android.network.newsfeed.data.socialfeed.SocialFeedResponse
import com.dradatro.android.network.newsfeed.model.PostData

object RtNetworkNewsFeed {

    suspend fun getSocialFeed(
        userGuid: String,
        socialFeedPage: SocialFeedPage,
        socialFeedFilter: SocialFeedFilter
    ): SocialFeedResponse {
        // Page and filter objects are flattened to maps, which Retrofit sends as query parameters.
        return RtNetworkNewsFeedInternal.getInstance()
            .getSocialFeedV1(
                userGuid = userGuid,
                page = socialFeedPage.toMap(),
                filter = socialFeedFilter.toMap()
            )
            .toResponse()
    }

    suspend fun getContentPosts(
        contentPostsFilter: ContentPostsFilter
    ): ContentPostsResponse {
        return RtNetworkNewsFeedInternal.getInstance()
            .getContentPostsV1(
                filters = contentPostsFilter.toMap()
            )
            .toResponse()
    }

    /**
     * The URL is requested as is, with no user, page or filter parameters added.
     */
    suspend fun getNextPage(nextPageUrl: String): SocialFeedResponse {
        return RtNetworkNewsFeedInternal.getInstance()
            .getNextPage(nextPageUrl)
            .toResponse()
    }

    suspend fun getFeedShareById(shareId: String): PostData.FeedSharePostData {
        // The two include paths are joined into one comma-separated value, creator,creator.avatar.
        return RtNetworkNewsFeedInternal.getInstance()
            .getFeedShareById(
                id = shareId,
                include = listOf("creator", "creator.avatar").joinToString(","))
            .toDomainObject()
    }

    suspend fun deleteFeedShare(shareId: String): DeleteFeedShareResponseState {
        val response = RtNetworkNewsFeedInternal.getInstance()
            .deleteFeedShare(id = shareId)
        // Any non-2xx status, for example 404, maps to Failure; exceptions such as lost
        // connectivity are not caught here.
        return if (response.isSuccessful)
            DeleteFeedShareResponseState.Success
        else
            DeleteFeedShareResponseState.Failure
    }

    /**
     * The post's own id fills the path, and the whole post is converted to the network body for
     * the PATCH.
     */
    suspend fun publishFeedShare(feedSharePostData: PostData.FeedSharePostData): PostData.FeedSharePostData {
        return RtNetworkNewsFeedInternal.getInstance().publishFeedShare(
            id = feedSharePostData.id,
            body = feedSharePostData.toNetworkObject()
        ).toDomainObject()
    }
}
