/*
 * Declares what the social feed needs from the host app. That covers whether the feed is available
 * and visible, setup, reset and cache clearing, which item types to show, the current user,
 * opening feed screens, and building embeddable refreshable views. Several members are suspend
 * functions and must be called from a coroutine. observeFeedVisibility must be awaited before its
 * Flow can be collected.
 */
package com.dradatro.android.socialfeed.config

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.dradatro.android.creatorsclub.ui.membership.socialfeed.MembershipSocialFeedStatusComposeWrapper
import com.dradatro.android.socialfeed.feeditems.base.RefreshableView
import com.dradatro.android.socialfeed.model.SocialFeedPartnerAccount
import com.dradatro.android.socialfeed.presentation.data.aggregation.FeedItemTypeIdentifier
import kotlinx.coroutines.flow.Flow

interface SocialFeedConfig {
    fun isFeedAvailable(): Boolean
    suspend fun observeFeedVisibility(): Flow<Boolean>
    fun isFeedEnabled(): Boolean
    /**
     * The return type is nullable, so callers must handle a missing value as well as true and
     * false.
     */
    fun getFeedVisibility(): Boolean?
    fun showFeedTab(activity : FragmentActivity, show : Boolean)
    fun initFeed(context: Context)
    fun resetFeed()
    fun clearCache(context: Context)

    fun getFeedItemTypes() : List<FeedItemTypeIdentifier>
    suspend fun getCurrentUserGuid(context: Context): String?

    fun openFeedScreen(activity: FragmentActivity)
    fun openUserFeed(context: Context, userGuid: String, user: SocialFeedUser)
    fun openFeedWithDeepLink(context: Context, deepLink: String, source: String)
    fun getMembershipStatusView(activity: Activity): MembershipSocialFeedStatusComposeWrapper

    fun getFollowSuggestionsCompactView(context: Context): RefreshableView
    /**
     * The analytics strings and dismissDelegate are passed straight through to the implementation
     * that builds the view.
     */
    fun getPromotedChallengeCompactView(
        context: Context,
        challengeId: String,
        analyticsScreen: String,
        analyticsSource: String,
        dismissDelegate: () -> Unit
    ): RefreshableView

    fun getLiveTrackingActivitiesView(context: Context): RefreshableView
    fun onFeedOpened()

    suspend fun loadFeedSettings(): List<SocialFeedPartnerAccount>

    /**
     * Holds both a numeric id and a guid; openUserFeed also takes the guid as its own argument.
     */
    data class SocialFeedUser(val id: Long, val guid: String, val firstName: String, val lastName: String)
}
