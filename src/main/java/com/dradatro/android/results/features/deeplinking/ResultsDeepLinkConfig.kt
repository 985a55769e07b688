/*
 * Supplies the app's deep-link configuration to the deep-linking engine. The host, the ignored
 * segment and the default scheme come from string resources, while the supported host names are
 * fixed. The handler list is rebuilt on every call, and several handlers are given tab-switch
 * steps that run before their own navigation. The same user repository decides both the launch
 * activity and whether an incoming link is stored for later: a logged-out user is sent to login,
 * and the link is kept as a pending deep link.
 */
package com.dradatro.android.results.features.deeplinking

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.google.firebase.analytics.FirebaseAnalytics
import com.dradatro.android.activitydetails.deeplinking.ActivityDetailsDeepLinkHandler
import com.dradatro.android.challenges.deeplinking.ChallengesDeepLinkHandler
import com.dradatro.android.common.deeplinking.DefaultDeepLinkingCallbacks
import com.dradatro.android.common.settings.Settings
import com.dradatro.android.common.util.tracking.TrackingParams
import com.dradatro.android.creatorsclub.deeplink.MembershipDeepLinkHandler
import com.dradatro.android.crm.deeplink.CRMDeepLinkHandler
import com.dradatro.android.deeplinking.DeepLinkConfig
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.followers.deeplinking.FollowersDeepLinkHandler
import com.dradatro.android.globalevents.deeplink.GlobalEventsDeeplinkHandler
import com.dradatro.android.groupsui.deeplinking.GroupsDeepLinkHandler
import com.dradatro.android.hdc.deeplink.HDCDeepLinkHandler
import com.dradatro.android.latte.deeplink.LatteDeeplinkHandler
import com.dradatro.android.login.LoginActivity
import com.dradatro.android.notificationinbox.InboxDeeplinkHandler
import com.dradatro.android.notificationsettings.NotificationSettingsDeepLinkHandler
import com.dradatro.android.races.deeplinking.RaceDeepLinkHandler
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.bookmarkedworkouts.BookmarkedWorkoutDeepLinkHandler
import com.dradatro.android.results.features.deeplinking.steps.SwitchTabNavigationStep
import com.dradatro.android.results.features.exercisev2.deeplinking.ExerciseDeeplinkHandler
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.features.main.RedeemCodeDeepLinkHandler
import com.dradatro.android.results.features.main.moretab.deeplinking.ProfileDeeplinkHandler
import com.dradatro.android.results.features.main.progresstab.deeplinking.ScrollToProgressTabItemNavigationStep
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.nutritionguide.deeplinking.HealthAndNutritionDeepLinkHandler
import com.dradatro.android.results.features.standaloneworkouts.deeplinking.WorkoutsDeeplinkHandler
import com.dradatro.android.results.features.trainingplan.deeplinking.TrainingPlanDeepLinkHandler
import com.dradatro.android.results.features.upselling.deeplinking.NorviVioDeeplinkingHandler
import com.dradatro.android.results.features.workout.scheduleworkout.ScheduleWorkoutDeepLinkHandler
import com.dradatro.android.results.features.workoutcreator.deeplinking.WorkoutCreatorDeepLinkHandler
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.remoteconfig.TrainingRemoteConfig
import com.dradatro.android.results.util.DebugDeepLinkHandler
import com.dradatro.android.socialfeed.deeplinking.SocialFeedDeepLinkHandler
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.deeplinking.UserProfileDeepLinkHandler

/**
 * The constructor context is used for resources and the launch intent. getDeepLinkHandlers uses
 * its own context parameter instead.
 */
class ResultsDeepLinkConfig(private val context: Context) : DeepLinkConfig {
    /**
     * Fetched once when the config is built and shared by getLaunchIntent and the callbacks.
     * loggedIn() is called again each time, so the login state is never cached here.
     */
    private val userRepo = UserServiceLocator.getUserRepo3()

    override fun getHost(): String
        = context.getString(R.string.flavor_vanity_url_domain)

    /**
     * The same vanity-domain string as getHost is reported to the engine as a segment to ignore.
     */
    override fun getIgnoredSegments(): Array<String>
        = arrayOf(context.getString(R.string.flavor_vanity_url_domain))

    /**
     * Returns a new array in listOf order on every call. Nothing is cached between calls, so the
     * feature flag below is read each time.
     */
    override fun getDeepLinkHandlers(context: Context): Array<DeepLinkHandler> {

        // Null when the social feed flag is off. filterNotNull then drops it, so the returned
        // array has one entry fewer.
        val activityDetailsDeepLinkingHandler = if (Features.socialFeed.value) {
            ActivityDetailsDeepLinkHandler(
                context, *arrayOf(
                    SwitchTabNavigationStep(ResultsNavigationItem.NEWS_FEED)
                )
            )
        } else null
        // Each *arrayOf(...) spreads its steps into the handler's vararg. For example, Challenges
        // gets a switch to PROGRESS followed by a scroll to the item, in that order.
        return listOf(
            NotificationSettingsDeepLinkHandler(context),
            InboxDeeplinkHandler(context, *arrayOf(SwitchTabNavigationStep(ResultsNavigationItem.NEWS_FEED))),
            CRMDeepLinkHandler(context),
            NorviVioDeeplinkingHandler(context),
            HealthAndNutritionDeepLinkHandler(context),
            BookmarkedWorkoutDeepLinkHandler(context),
            WorkoutsDeeplinkHandler(context),
            LatteDeeplinkHandler(context),
            ExerciseDeeplinkHandler(context),
            WorkoutCreatorDeepLinkHandler(context),
            TrainingPlanDeepLinkHandler(context),
            DebugDeepLinkHandler(context),
            OtherDeepLinksHandler(context),
            ProfileDeeplinkHandler(context),
            WebLinkDeepLinkHandler(context),
            ChallengesDeepLinkHandler(
                context,
                *arrayOf(
                    SwitchTabNavigationStep(ResultsNavigationItem.PROGRESS),
                    ScrollToProgressTabItemNavigationStep()
                )
            ),
            GroupsDeepLinkHandler(context),
            RaceDeepLinkHandler(context),
            RedeemCodeDeepLinkHandler(context),
            MembershipDeepLinkHandler(context, SwitchTabNavigationStep(ResultsNavigationItem.MORE)),
            UserProfileDeepLinkHandler(context, SwitchTabNavigationStep(ResultsNavigationItem.MORE)),
            ScheduleWorkoutDeepLinkHandler(context),
            activityDetailsDeepLinkingHandler,
            FollowersDeepLinkHandler(
                context,
                *arrayOf(
                    SwitchTabNavigationStep(ResultsNavigationItem.NEWS_FEED)
                )
            ),
            SocialFeedDeepLinkHandler(context, *arrayOf(SwitchTabNavigationStep(ResultsNavigationItem.NEWS_FEED))),
            GlobalEventsDeeplinkHandler(context),
            HDCDeepLinkHandler(context, Locator.applicationScope)
        ).filterNotNull()
            .toTypedArray()
    }

    /**
     * A fixed list of host names. Unlike getHost, it is not read from resources.
     */
    override fun getSupportedHosts(): Array<String>
        = arrayOf(
            "training",
            "results",
            "body-transformation",
            "results-benefits",
            "all"
        )

    override fun getLaunchIntent(): Intent
        {
            // Chosen when the intent is built, so a user who logs in later gets MainActivity on
            // the next call.
            val launchActivityClass = if (userRepo.loggedIn()) {
                MainActivity::class.java
            } else {
                LoginActivity::class.java
            }
            // CLEAR_TOP with SINGLE_TOP means that if the activity is already in the task, the
            // activities above it are finished and the existing instance receives the intent in
            // onNewIntent instead of being recreated.
            return Intent(context, launchActivityClass)
                .setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
        }

    /**
     * The default scheme is taken from the iOS bundle id string resource.
     */
    override fun getDefaultScheme(): String
        = context.getString(R.string.ios_app_bundle_id)

    override fun getDeepLinkCallbacks(activity: Activity): DefaultDeepLinkingCallbacks =
        object : DefaultDeepLinkingCallbacks(activity) {
            override fun onDeepLinkReceived(uri: Uri, originalUri: Uri): Boolean {
                // Runs the default handling first. Its Boolean result is discarded, and the return
                // value below depends only on login state.
                super.onDeepLinkReceived(uri, originalUri)
                val utmParameters = TrackingParams.toUtmParameters()
                // Uses the app context from remote config rather than the activity passed to the
                // callbacks.
                val firebaseAnalytics = FirebaseAnalytics.getInstance(TrainingRemoteConfig.getInstance().appContext)
                val campaign = utmParameters.utmCampaign
                // Records the campaign from the current tracking params as a user property for
                // every received link, whether the user is logged in or not.
                firebaseAnalytics.setUserProperty("utm_campaign", campaign)
                // Logged-in users get false. Logged-out users get true only after the link has
                // been saved.
                return if (userRepo.loggedIn()) {
                    false
                } else {
                    // Saves the rewritten uri, not originalUri, as a string so it can be read back
                    // after login.
                    Settings.getCommonSettings().pendingDeepLink.set(uri.toString())
                    true
                }
            }
        }
}
