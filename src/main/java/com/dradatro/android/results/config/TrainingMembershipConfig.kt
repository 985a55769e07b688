package com.dradatro.android.results.config

import com.google.firebase.analytics.FirebaseAnalytics
import com.dradatro.android.abilities.AbilitiesTrackingAttributes
import com.dradatro.android.abilities.UserAbilitiesService
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.common.util.tracking.TrackingParams
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.config.MembershipConfig
import com.dradatro.android.creatorsclub.config.isCountryListed
import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.sku.SkuType
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.user2.AicMigrationState
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.useraccounts.RtUserAccounts
import com.dradatro.android.useraccounts.util.UserAccountTrackingAttributes

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import java.util.Locale

/**
 * Single instance; all user values are read live from the repository on each call, so no user
 * state is cached here.
 */
object TrainingMembershipConfig : MembershipConfig {

    /**
     * The repository is looked up once, when the object is first used, and the same instance is
     * kept for the object's lifetime.
     */
    private val userRepo = UserServiceLocator.getUserRepo3()

    override val locale: String
        get() = Locale.getDefault().toString()

    override val countryCode: String
        get() = userRepo.countryCode()

    // The club's countries as the user's membership reads them (its market: request paths, stored rows): the user's
    // country when the club's list names it, else none.
    override val eligibleCountries: String
        get() = userCountry.takeIf { isCountryListed(Features.membershipCountryList.value, it) }.orEmpty()

    // The membership overview (MembershipDeepLinkHandler's "creators-club") in this app's scheme.
    override val deeplink: String
        get() = "${ResultsApplication.getInstance().packageName}://creators-club"

    override val membershipUrl: String
        get() = RtMembership.membershipUrl

    override val userId: String
        get() = userRepo.guid()

    // Points are redeemed for the yearly premium membership.
    override val membershipSku: String
        get() = SkuType.ONE_YEAR.standardSku

    override val storeName: String
        get() = TrackingParams.store.get()

    override val userCountry: String
        get() = userRepo.countryCode()

    // The feedback tickets carry the user's uidt, as the other in-app feedback forms do.
    override val zendeskTag: String
        get() = userRepo.uidToken()

    override val engagementsPointsInfoJson: String
        get() = Features.membershipEngagementsPointsInfo.value

    override suspend fun isMembershipActive(): Boolean {
        return userRepo.isUserLoggedIn()
    }

    override fun isEnabled(): Boolean = Features.isMembershipEnabled.value

    override fun isLoggedIn(): Boolean = userRepo.isUserLoggedIn()

    override fun setCountry(country: String) {
        userRepo.countryCode.set(country)
    }

    // The app keeps no membership data of its own; the membership feature keeps and clears its own tables.
    override fun clearUser() {}

    override fun initialize() {}

    override fun resetCache() {}

    /**
     * No server refresh is forced, so the answer may come from the last stored terms info rather
     * than a new request.
     */
    override suspend fun checkMembershipStatus(): Boolean =
        RtUserAccounts.fetchTosInfo(
            userRepo.guid(),
            false,
            UserAccountTrackingAttributes(
                "TrainingMembershipConfig",
                "checkMembershipStatus",
                "shouldDownSyncMembershipData"
            )
        ).tosAccepted

    override suspend fun refreshMembershipStatus() {
        // The user is pulled before the abilities sync, so the abilities service is built with the
        // guid from the refreshed user.
        userRepo.pull(true)
        UserAbilitiesService(userRepo.guid()).downSyncAbilities(
            true,
            trackingAttributes = AbilitiesTrackingAttributes(
                "TrainingMembershipConfig",
                "triggerUsersMeUpdate.premiumRedemption"
            )
        )
    }

    override fun setUserProperty(name: String, value: String) {
        FirebaseAnalytics.getInstance(ResultsApplication.getInstance()).setUserProperty(name, value)
    }

    override fun trackEvent(name: String, params: Map<String, String>) {
        TrackingProvider.getInstance().tracker.trackUsageInteractionWithParams(
            ResultsApplication.getInstance(),
            name,
            "dradatro.creators_club",
            params,
        )
    }

    override fun logError(message: String, throwable: Throwable) {
        APMUtils.logErrorOnce(message, throwable, false)
    }

    override fun trackScreenView(screenName: String) {
        TrackingProvider.getInstance().tracker.trackScreenView(
            ResultsApplication.getInstance(),
            screenName
        )
    }

    override fun trackFeatureUsage(featureName: String) {
        ResultsTrackingHelper.getTracker().run {
            // Each feature is only tracked once
            val added = synchronized(trackedEvents) {
                // The lock makes the check and the insert one step, so two threads reporting the
                // same feature cannot both see it as new.
                trackedEvents.add("creators_club" to featureName)
            }
            // The event is sent outside the lock, so tracking never holds it.
            if (added) {
                trackFeatureInteraction("creators_club", featureName)
            }
        }
    }

    // The screen the user is on, tracked as its screen view.
    override fun trackUiSource(uiSource: String) = trackScreenView(uiSource)

    override fun trackSurveyEvent(name: String) {
        TrackingProvider.getInstance().tracker.trackFirebaseEvent(null, name)
    }

    override fun setAnalyticsMarketAndLanguage(screenName: String) {
        setUserProperty("market", countryCode)
        setUserProperty("language", Locale.getDefault().language)
    }

    override fun getUpdateIntervalsJson(): String = Features.membershipDataCacheIntervals

    fun isAicMigrationCommunicatedOrDone(): Boolean {
        // A label missing from the lookup falls back to UNKNOWN, which counts as neither
        // communicated nor done.
        val state = AicMigrationState.byLabel[userRepo.aicMigrationState().label] ?: AicMigrationState.UNKNOWN
        return state == AicMigrationState.COMMUNICATED || state == AicMigrationState.DONE
    }

    /**
     * The country is passed on only while the user is logged in, checked at the moment the country
     * arrives.
     */
    override fun userCountryChanged(): Flow<String?> =
        userRepo.countryCode.asFlow().distinctUntilChanged().map {
            if (UserServiceLocator.getUserRepo3().isUserLoggedIn()) it else null
        }
}
