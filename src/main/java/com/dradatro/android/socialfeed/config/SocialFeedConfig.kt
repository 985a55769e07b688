package com.dradatro.android.socialfeed.config

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.dradatro.android.creatorsclub.ui.membership.socialfeed.MembershipSocialFeedStatusComposeWrapper
import com.dradatro.android.results.features.socialfeed.FollowSuggestionsCompactView
import com.dradatro.android.results.features.socialfeed.LiveTrackingActivitiesView
import com.dradatro.android.results.features.socialfeed.PromotedChallengeCompactView
import com.dradatro.android.socialfeed.presentation.data.aggregation.FeedItemTypeIdentifier
import kotlinx.coroutines.flow.Flow
import java.io.Serializable

interface SocialFeedConfig {
    fun isFeedAvailable(): Boolean
    suspend fun observeFeedVisibility(): Flow<Boolean>
    fun isFeedEnabled(): Boolean
    /**
     * Nullable: callers must handle null as a third state besides shown and hidden.
     */
    fun getFeedVisibility(): Boolean?
    fun showFeedTab(activity : FragmentActivity, show : Boolean)
    fun initFeed(context: Context)
    fun resetFeed()
    fun clearCache(context: Context)

    fun getFeedItemTypes() : List<FeedItemTypeIdentifier>
    /**
     * May return null, so callers must cope with no current user guid.
     */
    suspend fun getCurrentUserGuid(context: Context): String?

    fun openFeedScreen(activity: FragmentActivity)
    fun openUserFeed(context: Context, userGuid: String, user: SocialFeedUser)
    fun openFeedWithDeepLink(context: Context, deepLink: String, source: String)
    fun getMembershipStatusView(activity: Activity): MembershipSocialFeedStatusComposeWrapper

    fun getFollowSuggestionsCompactView(context: Context): FollowSuggestionsCompactView
    fun getPromotedChallengeCompactView(
        context: Context,
        challengeId: String,
        analyticsScreen: String,
        analyticsSource: String,
        dismissDelegate: () -> Unit
    ): PromotedChallengeCompactView

    fun getLiveTrackingActivitiesView(context: Context): LiveTrackingActivitiesView
    fun onFeedOpened()

    /**
     * Typed only as Serializable, so callers must cast to the concrete settings type they expect.
     */
    suspend fun loadFeedSettings(): Serializable

    data class SocialFeedUser(val id: Long, val guid: String, val firstName: String, val lastName: String)
}
