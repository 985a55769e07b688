/*
 * Backs the More tab's presenter with reads and writes of app state spread across several
 * singletons and settings stores, so the tab itself touches no repositories directly. Most methods
 * are one-line lookups into app settings or the user repository. logoutUser and resetSettings are
 * the two that change several stores at once. resetSettings moves its writes onto the IO
 * dispatcher and must be called from a coroutine.
 */
package com.dradatro.android.results.features.main.moretab

import android.app.Application
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.common.settings.Settings
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.api.Membership
import com.dradatro.android.creatorsclub.api.domain.MembershipType
import com.dradatro.android.creatorsclub.repo.local.RedemptionPointsLocalRepo
import com.dradatro.android.creatorsclub.sync.MarketsApiSync
import com.dradatro.android.creatorsclub.sync.MemberStatusSync
import com.dradatro.android.creatorsclub.sync.OffersApiSync
import com.dradatro.android.followers.RtFollowers
import com.dradatro.android.network.users.RtNetworkUsersReactiveInternal
import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanState
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.trainingplan.notifications.TrainingPlanNotificationSettings
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.util.PlayServiceUtils
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.BuildUtil
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings
import io.reactivex.Completable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class MoreTabInteractor : MoreTabContract.Interactor {

    /**
     * Resolved once, when the interactor is constructed, so the locator must already be set up
     * before this class is instantiated.
     */
    private val trainingPlanNotificationSettings: TrainingPlanNotificationSettings =
        Locator.instance.trainingPlanLocator.notificationSettings

    private val ioDispatcher: CoroutineDispatcher = RtDispatchers.io

    override fun isOnline(): Boolean {
        val context = RtApplication.getInstance<ResultsApplication>().applicationContext
        // The application context is cast to Application because the receiver's factory takes an
        // Application rather than a plain Context.
        return ConnectivityReceiver.getInstance(context.applicationContext as Application, GlobalScope).isConnected()
    }

    override suspend fun getMembershipTypes(): Flow<MembershipType> = Membership.member.getMembershipType()

    override fun logoutUser(): Completable {
        // drop the locally cached membership and followers data before logging out on the server
        MarketsApiSync.wipeData(MarketsApiSync())
        MemberStatusSync.wipeData()
        OffersApiSync().wipeData()
        RedemptionPointsLocalRepo.resetCache(RtMembership.getRedemptionPointsRepo().localRepo)
        RtFollowers.onUserLoggedOut()
        // The id is read before the request is built, while the user repository still holds it.
        val userId = UserServiceLocator.getUserRepo3().userId().toString()
        // The local wipes above have already run by the time this Completable is returned, even if
        // it is never subscribed or the server logout fails.
        return RtNetworkUsersReactiveInternal.getInstance().logout(userId)
            .doOnComplete {
                // runBlocking bridges the suspending clearUserData into the Rx callback, blocking
                // the completing thread until the data is cleared. Tracking is told about the
                // logout only after that.
                runBlocking { UserServiceLocator.getUserRepo3().clearUserData(true) }
                ResultsTrackingHelper.getTracker().onLogout()
            }
    }

    override suspend fun resetSettings() {
        withContext(ioDispatcher) {
            with(ResultsSettings.getAppSettings()) {
                // These two are set to their defaultValue explicitly rather than through
                // resetToDefault. Either way they end up at their defaults.
                selectedTrainingPlanStatusId.set(selectedTrainingPlanStatusId.defaultValue)
                selectedTrainingPlanId.set(selectedTrainingPlanId.defaultValue)
                isCardioEnabled.resetToDefault()
                cardioTargetValueMins.resetToDefault()
                newsfeedOpenedCount.resetToDefault()
                progressPicStorageDialogShown.resetToDefault()
                garriVikSaveToGallery.resetToDefault()
                lastWorkoutCreatorTime.resetToDefault()
                defaultBodyParts.resetToDefault()
                isRedirect2Newsfeed.resetToDefault()
                googleFitDialogShown.resetToDefault()
                inAppUpdatePromptCount.resetToDefault()
            }
            Settings.getCommonSettings().sessionFlag.set(false)
            // The last-sample-sync timestamp is set to 1 rather than reset to a stored default.
            UserServiceLocator.getUserRepo3().lastSampleSyncCompletedAtLocal.set(1L)
            trainingPlanNotificationSettings.reset()
        }
    }

    override fun isCoachingEnabled(): Boolean {
        val isFitLinkedAndEnabled = UserServiceLocator.getUserRepo3().googleFitConnected()
        // Both conditions must hold. For example, a true connected flag with an unavailable Fit
        // helper yields false.
        return isFitLinkedAndEnabled && Locator.instance.googleFitHelper.isAvailable()
    }

    /**
     * The same flag is written by setProgressPicSaveToGallery and restored to its default by
     * resetSettings.
     */
    override fun isProgressPicSaveToGallery(): Boolean = ResultsSettings.getAppSettings().garriVikSaveToGallery.get()

    override fun setProgressPicSaveToGallery(save: Boolean) {
        ResultsSettings.getAppSettings().garriVikSaveToGallery.set(save)
    }

    override fun isVoiceFeedbackEnabled(): Boolean = VoiceFeedbackSettings.get().enabled.get()

    override fun getUser(): UserRepo = UserServiceLocator.getUserRepo3()

    override fun isWarmupEnabled(): Boolean = ResultsSettings.getAppSettings().warmupEnabled.get()

    override fun hasActiveTrainingPlan(): Boolean {
        val userId = UserServiceLocator.getUserRepo3().userId()
        // When no status exists, the safe call yields null, which never equals the ACTIVE string,
        // so the method returns false.
        val trainingPlanState = TrainingPlanContentProviderManager.getInstance(ResultsApplication.getInstance())
            .getLatestTrainingPlanStatus(userId)?.state
        // The state is held as a string, so it is compared against the enum's toString rather than
        // the enum value.
        return trainingPlanState == TrainingPlanState.ACTIVE.toString()
    }

    override fun isPlayServicesAvailable(): Boolean = PlayServiceUtils.isAvailable()

    override fun isDebugBuild(): Boolean = BuildUtil.isDevelopmentBuild()

    override fun setCoachingEnabled(enabled: Boolean) {
        // Only the stored flag is written. isCoachingEnabled can still return false after
        // set(true) if the Fit helper is unavailable.
        UserServiceLocator.getUserRepo3().googleFitConnected.set(enabled)
    }

}
