/*
 * Implements the creators club configuration by forwarding each query to the user repository, the
 * feature flags, the tracking helpers or error logging. User values such as the token, GUID,
 * country and first name are read fresh on every call from one repository that is fetched when the
 * object initialises. Membership flags and texts come from Features values. userCountryChanged
 * joins the repository's country stream with the login state through the two wrapper classes.
 */
package com.dradatro.android.results.config

import com.dradatro.android.apm.APMUtils
import com.dradatro.android.creatorsclub.config.CreatorsClubConfig
import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.user2.AicMigrationState
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

object TrainingCreatorsClubConfig : CreatorsClubConfig {

    
    override fun hasAgbAccepted(): Boolean {
        return UserServiceLocator.userRepo().agbAccepted.invoke()
    }

    override fun getAccessToken(): String
        = userRepo.accessToken.invoke()
    override fun getCreatorsClubCountryList(): String
        = Features.membershipCountryList.value
    override fun getEngagementsPointsInfo(): String
        = Features.membershipEngagementsPointsInfo.value
    override fun getGUID(): String
        = userRepo.guid.invoke()
    /**
     * Only the COMMUNICATED and DONE states return true; any other migration state falls into else
     * and yields false.
     */
    override fun isAICMigrated(): Boolean {
            val state = userRepo.aicMigrationState.invoke()
            return when (state) {
                AicMigrationState.COMMUNICATED, AicMigrationState.DONE -> true
                else -> false
            }
        }
    override fun getUIDT(): String
        = userRepo.uidt.invoke()
    override fun getUserCountry(): String
        = userRepo.country.invoke()
    override fun getUserFirstname(): String
        = userRepo.firstName.invoke()


    /**
     * This is set once when the object is initialised, before any override can run, so declaring
     * it below the methods does not leave it unset for them.
     */
    private val userRepo: UserRepo = UserServiceLocator.userRepo()

    
    override fun isUserAllowedToSeeCreatorsClub(): Boolean {
        return Features.isMembershipEnabled.value
    }

    
    override fun reportError(msg: String, throwable: Throwable) {
        APMUtils.logErrorOnce(msg, throwable, false)
    }

    
    override fun trackAdjustUsageInteractionEvent(eventName: String, data: Map<String, String>) {
        TrackingProvider.getInstance().tracker.trackAdjustUsageInteractionEvent(
            ResultsApplication.Companion.getInstance(),
            eventName,
            "dradatro.creators_club",
            data
        )
    }

    
    override fun trackFeatureInteractionEventOnce(eventName: String, eventLabel: String) {
        val tracker = ResultsTrackingHelper.getTracker()
        // Each event/label pair is only tracked the first time it occurs
        val added = synchronized(tracker.trackedEvents) {
            tracker.trackedEvents.add(Pair(eventName, eventLabel))
        }
        if (added) {
            tracker.trackFeatureInteractionEvent(eventName, eventLabel)
        }
    }

    
    override fun trackScreenView(screenName: String) {
         TrackingProvider.getInstance().tracker.reportScreenView(ResultsApplication.Companion.getInstance(), screenName)
    }

    
    override suspend fun triggerUsersMeUpdate() {
        userRepo.pull(true)
    }

    
    override fun userCountryChanged(): Flow<String?> {
        // distinctUntilChanged drops repeated countries before the login check, e.g. DE, DE, AT
        // yields DE then AT. While the user is logged out, two different countries each arrive as
        // null, so consecutive nulls can occur.
        return TrainingCreatorsClubConfigUserCountryChangedFlow(this.userRepo.country.asFlow().distinctUntilChanged())
    }
}
