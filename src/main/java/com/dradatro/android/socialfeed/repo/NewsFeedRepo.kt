package com.dradatro.android.socialfeed.repo

import com.dradatro.android.socialfeed.model.SocialFeedPartnerAccount
import com.dradatro.android.socialfeed.model.contentpost.BlogPosts
import com.dradatro.android.socialfeed.model.post.Post
import com.dradatro.android.socialfeed.model.post.SocialFeed

/**
 * userId and partner accounts are passed on each call rather than held by the repo. RemoteNewsFeedRepo is its only
 * implementation. Callers that pass no partner accounts get none; the feed is unfiltered unless asked.
 */
interface NewsFeedRepo {

    suspend fun getBlogPosts(locale: String): BlogPosts

    suspend fun getSocialFeed(
        guid: String,
        pageNumber: Int,
        currentUserId: Long,
        partnerAccounts: List<SocialFeedPartnerAccount> = emptyList(),
        isFiltered: Boolean = false
    ): SocialFeed

    suspend fun getFeedShareDetails(currentUserId: Long, shareId: String): Post

    suspend fun getSocialFeedNextPage(
        cursor: String,
        currentUserId: Long,
        partnerAccounts: List<SocialFeedPartnerAccount> = emptyList()
    ): SocialFeed

    suspend fun deleteFeedShare(postId: String): DeleteFeedShareState
}
