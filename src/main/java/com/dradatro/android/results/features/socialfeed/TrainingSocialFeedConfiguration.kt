/*
 * Supplies the training app's settings and hooks for a shared social feed component as a single
 * object that implements SocialFeedConfig. It fixes the repeating order of feed item slots,
 * decides feed visibility from membership data, and gates the feed on a feature flag and premium
 * status. Its other overrides open screens (activity details, notification inbox, profile,
 * purchase, connection discovery) or build refreshable compact views. The object keeps mutable
 * state across the process, and each compact view remembers the last view it built so that later
 * refresh calls can reach it.
 */
package com.dradatro.android.results.features.socialfeed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.dradatro.android.activitydetails.RtActivityDetails
import com.dradatro.android.activitydetails.core.ActivityOwner
import com.dradatro.android.challenges.features.compactview.promoted.GetPromotedChallengeUseCase
import com.dradatro.android.challenges.features.compactview.promoted.PromotedChallengeView
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.api.Membership
import com.dradatro.android.creatorsclub.api.domain.MembershipType
import com.dradatro.android.creatorsclub.config.isCreatorsClubCountry
import com.dradatro.android.creatorsclub.sync.SyncType
import com.dradatro.android.creatorsclub.ui.membership.socialfeed.MembershipSocialFeedStatusComposeWrapper
import com.dradatro.android.followers.RtFollowers
import com.dradatro.android.followers.discovery.view.compact.ConnectionDiscoveryCompactView
import com.dradatro.android.navigation.BottomNavigationBarProvider
import com.dradatro.android.notificationinbox.inbox.NotificationInboxActivity
import com.dradatro.android.partneraccounts.core.usecases.GetAllEnabledPartnersUseCase
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.purchase.PaywallTracking
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity
import com.dradatro.android.socialfeed.config.SocialFeedConfig
import com.dradatro.android.socialfeed.feeditems.base.RefreshableView
import com.dradatro.android.socialfeed.model.SocialFeedPartnerAccount
import com.dradatro.android.socialfeed.presentation.data.aggregation.FeedItemTypeIdentifier
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.RtUserProfile
import com.dradatro.android.util.DeviceUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

object TrainingSocialFeedConfiguration : SocialFeedConfig {

    var lastPosition = -1

    /**
     * The unread inbox count that the main screen's badge shows last.
     */
    var unreadCount = 0

    /**
     * Read once when the object is first used, so a later change to the flag is not seen until the
     * process restarts; observeFeedVisibility and onFeedOpened both depend on it.
     */
    val isAdiClubOnSocialFeedEnabled = Features.isAdiClubOnSocialFeedEnabled.value

    /**
     * Builds a new sixteen-entry list on each call, with eleven ACTIVITY slots and one slot for
     * each of five other item types.
     */
    override fun getFeedItemTypes(): List<FeedItemTypeIdentifier> {
        return listOf(
            FeedItemTypeIdentifier.ACTIVITY, // position 0
            FeedItemTypeIdentifier.ADI_CLUB, // position 1
            FeedItemTypeIdentifier.ACTIVITY, // position 2
            FeedItemTypeIdentifier.ACTIVITY, // position 3
            FeedItemTypeIdentifier.BLOG_POST, // position 4
            FeedItemTypeIdentifier.ACTIVITY, // position 5
            FeedItemTypeIdentifier.ACTIVITY, // position 6
            FeedItemTypeIdentifier.CHALLENGE_PROMOTION, // position 7
            FeedItemTypeIdentifier.ACTIVITY, // position 8
            FeedItemTypeIdentifier.ACTIVITY, // position 9
            FeedItemTypeIdentifier.FOLLOW_SUGGESTIONS, // position 10
            FeedItemTypeIdentifier.ACTIVITY, // position 11
            FeedItemTypeIdentifier.ACTIVITY, // position 12
            FeedItemTypeIdentifier.ACTIVITY, // position 13
            FeedItemTypeIdentifier.PREMIUM_PROMOTION, // position 14
            FeedItemTypeIdentifier.ACTIVITY // position 15
        )
    }

    /**
     * Always returns false here, even though the return type allows null.
     */
    override fun getFeedVisibility(): Boolean? {
        return false
    }

    /**
     * Reads the flag and the country check once per call. For example, membership types
     * MEMBERSHIP, MEMBERSHIP, then another type give true, then false, because
     * distinctUntilChanged drops the repeated true. If either check fails, the flow emits a single
     * false.
     */
    override suspend fun observeFeedVisibility(): Flow<Boolean> {
        return if (isAdiClubOnSocialFeedEnabled && RtMembership.getConfig().isCreatorsClubCountry()) {
            Membership.member.getMembershipType().map { membershipType ->
                membershipType == MembershipType.MEMBERSHIP
            }.distinctUntilChanged()
        } else {
            flowOf(false)
        }
    }

    /**
     * Returns a promoted challenge id from GetPromotedChallengeUseCase, not a user guid. It
     * returns null on tablets or when the challenges kill switch is on, and on tablets the kill
     * switch is never read.
     */
    override suspend fun getCurrentUserGuid(context: Context): String? {
        return if (DeviceUtil.isTablet(context) || Features.challengesKillSwitch.value) {
            null
        } else {
            val promotedChallengeId =
                GetPromotedChallengeUseCase(context).invoke()
            promotedChallengeId
        }
    }

    /**
     * Wraps the feed user's guid and names as the activity owner and opens activity details tagged
     * with the "social_feed" source.
     */
    override fun openUserFeed(context: Context, activityId: String, user: SocialFeedConfig.SocialFeedUser) {
        val activityData = ActivityOwner(user.guid, user.firstName, user.lastName)
        RtActivityDetails.startActivityDetails(context, activityId, activityData, "social_feed")
    }

    /**
     * Opens the notification inbox, tagged as opened from the bell icon, so that the result comes
     * back to the calling activity's onActivityResult under this request code.
     */
    override fun openFeedScreen(activity: FragmentActivity) {
        val intent = Intent(activity, NotificationInboxActivity::class.java)
        intent.putExtra("source", "bell_icon")
        // request code for the notification inbox
        activity.startActivityForResult(intent, 1000101)
    }

    override fun openFeedWithDeepLink(context: Context, userGuid: String, uiSource: String) {
        RtUserProfile.openSocialProfile(context, userGuid, uiSource)
    }

    /**
     * Returns a wrapper whose view getter builds a fresh suggestions view on every access.
     */
    override fun getFollowSuggestionsCompactView(context: Context): RefreshableView {
        return object : RefreshableView {
            private var suggestionsView: ConnectionDiscoveryCompactView? = null
            private val analyticsScreen = "social_feed.suggestions"
            private val analyticsSource = "social_feed_suggestions"

            /**
             * The cast requires the new view to already carry LinearLayout.LayoutParams. Each
             * access replaces suggestionsView, so refresh reaches only the most recently built
             * view.
             */
            override val view: View
                get() = ConnectionDiscoveryCompactView(context, analyticsScreen, analyticsSource).apply {
                    val layoutParams = this.layoutParams as LinearLayout.LayoutParams
                    layoutParams.setMargins(0, 0, 0, 0)
                    this.layoutParams = layoutParams
                    suggestionsView = this
                }

            /**
             * Has no effect until the view getter has run at least once.
             */
            override fun refresh(data: Bundle?) {
                val currentView = suggestionsView
                if (currentView == null) {
                    // view has not been created yet
                    TrainingSocialFeedConfiguration::class.simpleName
                } else {
                    currentView.reloadSuggestions()
                }
            }
        }
    }

    /**
     * Gives an empty plain View, created anew on each access, and ignores refresh.
     */
    override fun getLiveTrackingActivitiesView(context: Context): RefreshableView {
        return object : RefreshableView {
            override val view: View
                get() = View(context)

            override fun refresh(data: Bundle?) {
                // no-op
            }
        }
    }

    override fun getMembershipStatusView(context: Activity): MembershipSocialFeedStatusComposeWrapper {
        return MembershipSocialFeedStatusComposeWrapper(context)
    }

    /**
     * Each access to view builds and configures a new PromotedChallengeView and starts loading
     * challengeId with the social_feed analytics tags.
     */
    override fun getPromotedChallengeCompactView(
        context: Context,
        title: String,
        ctaText: String,
        challengeId: String,
        dismissDelegate: () -> Unit
    ): RefreshableView {
        return object : RefreshableView {
            private var challengeView: PromotedChallengeView? = null
            private val analyticsScreen = "social_feed"
            private val analyticsSource = "social_feed"

            override val view: View
                get() = PromotedChallengeView(context).apply {
                    val layoutParams = this.layoutParams as LinearLayout.LayoutParams
                    layoutParams.setMargins(0, 0, 0, 0)
                    this.layoutParams = layoutParams
                    this.setDismissDelegate(dismissDelegate)
                    this.setTitle(title)
                    this.setCtaText(ctaText)
                    this.loadChallenge(challengeId, analyticsScreen, analyticsSource)
                    challengeView = this
                }

            /**
             * Reloads only when a view exists, a bundle is given, and it holds a non-empty
             * challenge id. For example, a bundle without the key yields "" and nothing happens. A
             * reload passes null analytics screen and source.
             */
            override fun refresh(data: Bundle?) {
                val currentView = challengeView
                if (currentView == null) {
                    // view has not been created yet
                    TrainingSocialFeedConfiguration::class.simpleName
                } else if (data != null) {
                    val promotedChallengeId =
                        data.getString("feed_item_promoted_challenge_challenge_id", "").orEmpty()
                    if (promotedChallengeId.isNotEmpty()) {
                        currentView.loadChallenge(promotedChallengeId, null, null)
                    }
                }
            }
        }
    }

    /**
     * Maps each enabled partner to its name and its list of application ids, in the order
     * returned. No enabled partners gives an empty list.
     */
    override suspend fun loadFeedSettings(): List<SocialFeedPartnerAccount> {
        val partnerAccounts = GetAllEnabledPartnersUseCase().getEnabledPartners()
        return partnerAccounts.map { partnerAccount ->
            SocialFeedPartnerAccount(
                applicationIDs = partnerAccount.applicationDataList.map { it.applicationId },
                name = partnerAccount.name
            )
        }
    }

    /**
     * Silently does nothing for activities that do not implement BottomNavigationBarProvider.
     */
    override fun showFeedTab(activity: FragmentActivity, show: Boolean) {
        if (activity is BottomNavigationBarProvider) {
            activity.setBottomNavigationBarVisible(show)
        }
    }

    override fun isFeedAvailable(): Boolean {
        return Features.isStatusPostFeatureEnabled.value
    }

    /**
     * Depends only on the user's premium state, independent of the flag checked in
     * isFeedAvailable.
     */
    override fun isFeedEnabled(): Boolean {
        return UserServiceLocator.getUserRepo3().isPremium.invoke()
    }

    /**
     * Opens the premium purchase screen with SOCIAL_FEED as the paywall source, rather than
     * preparing any feed data.
     */
    override fun initFeed(context: Context) {
        context.startActivity(PremiumPurchaseActivity.createIntent(context, PaywallTracking.UiSource.SOCIAL_FEED))
    }

    override fun resetFeed() {
        // no-op
    }

    /**
     * Opens connection discovery tagged "social_feed"; no cache is touched here.
     */
    override fun clearCache(context: Context) {
        RtFollowers.openConnectionDiscovery(context, "social_feed")
    }

    /**
     * Starts a full membership down-sync whenever the flag is on, without the country check that
     * observeFeedVisibility applies.
     */
    override fun onFeedOpened() {
        if (isAdiClubOnSocialFeedEnabled) {
            Membership.downSyncMembershipData(SyncType.All)
        }
    }
}
