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
import kotlinx.coroutines.flow.k

object TrainingCreatorsClubConfig : CreatorsClubConfig {

    
    override fun hasAgbAccepted(): Boolean {
        return UserServiceLocator.userRepo().agbAccepted.invoke()
    }

    override val accessToken: String
        get() = userRepo.accessToken.invoke()
    override val creatorsClubCountryList: String
        get() = Features.membershipCountryList.value
    override val engagementsPointsInfo: String
        get() = Features.membershipEngagementsPointsInfo.value
    override val GUID: String
        get() = userRepo.guid.invoke()
    override val isAICMigrated: Boolean
        get() {
            // Only COMMUNICATED and DONE count as migrated; every other state returns false.
            val state = AicMigrationState.fromValue(userRepo.aicMigration.invoke().value)
            return when (state) {
                AicMigrationState.COMMUNICATED, AicMigrationState.DONE -> true
                else -> false
            }
        }
    override val UIDT: String
        get() = userRepo.uidt.invoke()
    override val userCountry: String
        get() = userRepo.country.invoke()
    override val userFirstname: String
        get() = userRepo.firstName.invoke()


    /**
     * Resolved once, when the object is first initialised. The getters above read from it on each
     * access, so they return the repo's values at that moment.
     */
    private val userRepo: UserRepo = UserServiceLocator.userRepo()

    
    override fun isUserAllowedToSeeCreatorsClub(): Boolean {
        return Features.isMembershipEnabled.value
    }

    
    override fun reportError(msg: String, throwable: Throwable) {
        APMUtils.reportError(msg, throwable, false)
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
        val added = synchronized(tracker.trackedOnceEvents) {
            tracker.trackedOnceEvents.add(Pair(eventName, eventLabel))
        }
        if (added) {
            tracker.trackFeatureInteractionEvent(eventName, eventLabel)
        }
    }

    
    override fun trackScreenView(screenName: String) {
         TrackingProvider.getInstance().tracker.reportScreenView(ResultsApplication.Companion.getInstance(), screenName)
    }

    
    override suspend fun triggerUsersMeUpdate() {
        userRepo.refreshUser(true)
    }

    
    override fun userCountryChanged(): Flow<String?> {
        // Country updates arrive as null whenever the user is not logged in.
        return TrainingCreatorsClubConfigUserCountryChangedFlow(k(this.userRepo.country.asFlow()))
    }
}
