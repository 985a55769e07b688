package com.dradatro.android.socialfeed.repo

import com.dradatro.android.network.newsfeed.model.likes.LikesData
import com.dradatro.android.socialfeed.model.SocialFeedPartnerAccount
import com.dradatro.android.socialfeed.model.contentpost.BlogPosts
import com.dradatro.android.socialfeed.model.post.SocialFeed

/**
 * userId and partner accounts are passed on each call rather than held by the repo.
 */
interface NewsFeedRepo {

    suspend fun fetchBlogPosts(locale: String) : BlogPosts

    suspend fun loadFeedPage(cursor: String?, limit: Int, userId: Long, partnerAccounts: List<SocialFeedPartnerAccount>, includeFeedShares: Boolean): SocialFeed

    suspend fun fetchLikes(postId: Long, deleteUrl: String): LikesData

    suspend fun refreshFeed(cursor: String?, userId: Long, partnerAccounts: List<SocialFeedPartnerAccount>): SocialFeed

    suspend fun deleteFeedShare(postId : String ): DeleteFeedShareState
}
