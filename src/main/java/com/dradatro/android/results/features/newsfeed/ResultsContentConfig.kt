/*
 * Supplies the host app's settings and callbacks to the shared content feature by overriding
 * CommonContentConfig. Most overrides route to existing screens, trackers or singletons. Several
 * act on the bottom navigation view found by id in the given activity. Some act only when the
 * activity is MainActivity or implements BottomNavigationBarProvider, and are silently skipped
 * otherwise. The only mutable state is the last notification badge count, which lets repeated
 * badge updates with the same number be ignored.
 */
package com.dradatro.android.results.features.newsfeed

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.mediarouter.app.MediaRouterThemeHelper
import com.newrelic.agent.android.NewRelic
import com.dradatro.android.content.react.props.AppStyleProps
import com.dradatro.android.content.react.props.HomeCommunityProps
import com.dradatro.android.content.util.commons.CommonContentConfig
import com.dradatro.android.deeplinking.DeepLinkConfig
import com.dradatro.android.deeplinking.engine.AppNavigationProvider
import com.dradatro.android.deeplinking.engine.DeepLinkEngine
import com.dradatro.android.followers.RtFollowers
import com.dradatro.android.navigation.BottomNavigationBarProvider
import com.dradatro.android.navigation.view.BottomNavigationView
import com.dradatro.android.notificationinbox.inbox.NotificationInboxActivity
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.results.util.DradatroResultsTracker
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.userprofile.RtUserProfile
import com.dradatro.android.util.DeviceUtil
import com.dradatro.android.zendesk.R

class ResultsContentConfig(application: Application, appDataRepo: UserRepo) : CommonContentConfig(application, appDataRepo) {

    /**
     * Last badge count applied. Because it starts at 0, a first call with count 0 is treated as
     * unchanged and does nothing.
     */
    private var notificationBadgeCount: Int = 0

    /**
     * Mixes fixed resource colors with theme attributes resolved against the passed context, so
     * the attribute-based entries follow that context's theme. The arguments are positional, so
     * their order must match the AppStyleProps constructor.
     */
    override fun getAppStyleProps(context: Context): AppStyleProps {
        return AppStyleProps(
            context.getColor(com.dradatro.android.results.lite.R.color.light_secondary),
            ResultsUtils.getColorFromAttribute(context, R.attr.toolbarColor),
            ResultsUtils.getColorFromAttribute(context, android.R.attr.textColorPrimary),
            ResultsUtils.getColorFromAttribute(context, android.R.attr.windowBackground),
            context.getColor(R.color.primary),
            ResultsUtils.getColorFromAttribute(context, R.attr.dividerColor),
            ResultsUtils.getColorFromAttribute(context, android.R.attr.textColorPrimary),
            ResultsUtils.getColorFromAttribute(context, android.R.attr.textColorSecondary),
            ResultsUtils.getColorFromAttribute(context, android.R.attr.textColorTertiary),
            ResultsUtils.getColorFromAttribute(context, android.R.attr.colorPrimary),
            ResultsUtils.getColorFromAttribute(context, android.R.attr.textColorSecondary),
            context.getColor(R.color.winter_wonderland)
        )
    }

    override fun getAppVersion(): String = "5.8.1"

    override fun getFlavorSecret(): String =
            application.getString(com.dradatro.android.results.lite.R.string.flavor_secret)

    override fun getHomeCommunityProps(): HomeCommunityProps = HomeCommunityProps(null, null, null)

    override fun getHubsEndpoint() = MediaRouterThemeHelper.w0()

    /**
     * Returns the first tab's view, or null when the activity has no view with the
     * bottom_navigation id.
     */
    override fun getNewsFeedTabView(activity: Activity): View? =
            activity.findViewById<BottomNavigationView>(com.dradatro.android.results.lite.R.id.bottom_navigation)?.getItemView(0)

    override fun getNotificationInboxClass(): Class<*>? = NotificationInboxActivity::class.java

    override fun getWebPortal(): String = MediaRouterThemeHelper.Z0()

    /**
     * The URI is handed to the deep-link engine together with the config's keywords, handlers and
     * callbacks. After that, the navigation provider is asked to act on the activity.
     */
    override fun handleDeeplink(activity: Activity, uri: Uri) {
        val deepLinkConfig: DeepLinkConfig =
                MediaRouterThemeHelper.c2(activity)
        DeepLinkEngine.getInstance()
                .handleUri(uri, deepLinkConfig.getAppKeywords(),
                        activity.packageName,
                        deepLinkConfig.getDeepLinkHandlers(activity),
                        deepLinkConfig.getDeepLinkCallbacks(activity))
        AppNavigationProvider.getInstance().handleNavigation(activity)
    }

    /**
     * Activities that do not implement BottomNavigationBarProvider are ignored. This differs from
     * showBottomNavigationBar only in the first flag.
     */
    override fun hideBottomNavigationBar(activity: Activity) {
        (activity as? BottomNavigationBarProvider)?.toggleBottomNavigationBarVisibility(false, false, false)
    }

    /**
     * Compares navigation item titles rather than item identity, and returns false for any
     * activity other than MainActivity.
     */
    override fun isNewsFeedVisible(activity: Activity): Boolean =
            if (activity is MainActivity) {
                activity.currentNavigationItem.title == ResultsNavigationItem.NEWS_FEED.title
            } else {
                false
            }

    override fun onNotificationBadgeCountChanged(activity: Activity, count: Int) {
        // Returns early on an unchanged count so the badge is not restyled again. The cache is
        // updated before the view lookup, so if the view is missing, a later call with the same
        // count still returns early here.
        if (notificationBadgeCount == count) {
            return
        }
        notificationBadgeCount = count

        MediaRouterThemeHelper.d3("ResultsContentConfig", "onNotificationBadgeCountChanged $count")

        val bottomNavigationView = activity.findViewById<BottomNavigationView>(com.dradatro.android.results.lite.R.id.bottom_navigation)
        // Requires at least one navigation item, i.e. itemCount of 1 or more.
        if (bottomNavigationView != null && bottomNavigationView.itemCount - 1 >= 0) {
            // The dimension is truncated by toInt, e.g. 16.7 px becomes 16.
            val badgeSize = bottomNavigationView.resources
                    .getDimension(com.dradatro.android.results.lite.R.dimen.badge_news_feed_tab_span).toInt()

            // Notification badge size
            val notificationStyle = bottomNavigationView.notificationStyle
            notificationStyle.width = badgeSize
            notificationStyle.height = badgeSize

            bottomNavigationView.setNotificationTypeface(Typeface.DEFAULT)

            // Notification background tint
            bottomNavigationView.setNotificationBackgroundColor(bottomNavigationView.context.getColor(R.color.red))

            bottomNavigationView.setNotificationElevation(
                    bottomNavigationView.resources
                            .getDimension(com.dradatro.android.results.lite.R.dimen.badge_news_feed_tab_elevation_px))

            // Finally, set the badge number
            bottomNavigationView.showNotification(count, 0, false, 20)

        }
    }

    override fun onNotificationBellClick(context: Context) {
        context.startActivity(Intent(context, NotificationInboxActivity::class.java))
    }

    /**
     * Clears the attribute on null so a stale version is not left attached to later reports.
     */
    override fun onRnaVersionUpdated(version: String?) {
        if (version != null) {
            NewRelic.setAttribute("rt_rna_version", version)
        } else {
            NewRelic.removeAttribute("rt_rna_version")
        }
    }

    override fun onShowUserProfile(activity: Activity, userId: String?, source: String?) {
        RtUserProfile.showUserProfile(activity, userId, source)
    }

    override fun onUserAuthError(activity: Activity) {
        // Posted to the UI thread because dialogs must be shown there. The isFinishing check
        // avoids showing a dialog on an activity that is closing.
        activity.runOnUiThread {
            if (!activity.isFinishing) {
                // Not cancelable, so the user must tap OK to dismiss it.
                AlertDialog.Builder(activity)
                        .setMessage(com.dradatro.android.results.lite.R.string.network_error_occured)
                        .setCancelable(false)
                        .setPositiveButton(com.dradatro.android.results.lite.R.string.ok) { _, _ ->
                            // just closes the dialog and does nothing else.
                        }
                        .show()
            }
        }
    }

    /**
     * Only MainActivity's support action bar is hidden. Other activities, or a missing action bar,
     * result in no action.
     */
    override fun setToolbarVisibilityGone(activity: Activity) {
        if (activity is MainActivity) {
            val actionBar: ActionBar? = activity.supportActionBar
            actionBar?.hide()
        }
    }

    override fun setToolbarVisibilityVisible(activity: Activity) {
        if (activity is MainActivity) {
            val actionBar: ActionBar? = activity.supportActionBar
            actionBar?.show()
        }
    }

    /**
     * The notification inbox is offered only on non-tablet devices, judged from the application
     * instance rather than from an activity.
     */
    override fun shouldShowNotificationInbox(): Boolean =
            !DeviceUtil.isTablet(ResultsApplication.getInstance())


    /**
     * Same as hideBottomNavigationBar but with the first flag set to true.
     */
    override fun showBottomNavigationBar(activity: Activity) {
        (activity as? BottomNavigationBarProvider)?.toggleBottomNavigationBarVisibility(true, false, false)
    }

    override fun showNativeProfile(activity: Activity, shouldOpen: Boolean) {
    }

    /**
     * The UI source is recorded before the purchase screen opens.
     */
    override fun showPremiumBenefits(activity: Activity, premiumType: String?, feature: String?, uiSource: String?) {
        DradatroResultsTracker.trackUiSource(uiSource)
        activity.startActivity(PremiumPurchaseActivity.getStartIntent(activity))
    }

    override fun showSocialConnectionDiscovery(activity: Activity) {
        // The source passed to the followers screen is always "news_feed".
        RtFollowers.showConnectionDiscovery(activity, "news_feed")
    }

    override fun usesDeprecatedDeeplinkLib(): Boolean = false

}
