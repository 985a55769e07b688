/*
 * Runs app-start setup on top of the base AppStartHandler. initialize seeds nutrition, workout and
 * training plan data from bundled JSON, wires the sync database interface, picks a map provider
 * and keeps listening for campaign changes. initializeTracking records GMS availability, sets a
 * one-time first-open analytics property, fetches remote config and starts Zendesk.
 * registerEventBusIndex installs the default EventBus with two generated indexes. Training plan
 * seeding always ends by posting a sticky DbUpdateCompleted event, including when the asset
 * listing fails.
 */
package com.dradatro.android.results.util

import android.app.Application
import android.os.Build
import android.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.appstart.AppStartLifecycleHandler
import com.dradatro.android.common.AppStartHandler
import com.dradatro.android.common.deeplinking.AdjustHelper
import com.dradatro.android.common.settings.Settings
import com.dradatro.android.common.util.DradatroBaseApplication
import com.dradatro.android.common.util.tracking.TrackingParams
import com.dradatro.android.eventbus.EventBusIndex
import com.dradatro.android.hdc.HDCUtil
import com.dradatro.android.maps.base.RtMapManager
import com.dradatro.android.maps.providers.google.GoogleMapProvider
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.sample.legacy.RtNetworkSample
import com.dradatro.android.results.events.DbUpdateCompleted
import com.dradatro.android.results.contentProvider.ResultsDbInterface
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.NutritionContentProviderManager
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.lite.BuildConfig
import com.dradatro.android.results.remoteconfig.TrainingRemoteConfig
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.voicefeedback.VoiceFeedbackEventBusIndex
import com.dradatro.android.zendesk.DefaultZendeskReporter
import java.io.IOException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class ResultsAppStartHandler : AppStartHandler() {

    override fun initialize(application: Application) {
        super.initialize(application)

        AppStartLifecycleHandler.register(application)

        // HDC
        HDCUtil.registerHDCAppLifecycleObserver(application, (application as DradatroBaseApplication).applicationScope)

        // After an upgrade, the bundled data is seeded synchronously, so initialize only returns
        // once it is done, and the video guide flag is marked as launched. Otherwise the same
        // three steps run in a GlobalScope coroutine, and initialize returns before they finish.
        if (Settings.getCommonSettings().isUpgrade.get()) {
            NutritionContentProviderManager.getInstance(application).initNutritionGuideFromJSON()
            WorkoutSessionContentProviderManager.getInstance(application).initWorkoutCreatorSkeletonsFromJSON()
            updateTrainingPlanMetaData(application)
            val settings = ResultsSettings.getAppSettings()
            settings.wasOtaVideoGuideLaunched.set(true)
        } else {
            GlobalScope.launch {
                NutritionContentProviderManager.getInstance(application).initNutritionGuideFromJSON()
                WorkoutSessionContentProviderManager.getInstance(application).initWorkoutCreatorSkeletonsFromJSON()
                updateTrainingPlanMetaData(application)
            }
        }

        RtNetworkWrapper.getWrapper(RtNetworkSample::class.java).syncDbInterface = ResultsDbInterface(application)

        // Map Manager Initialization
        RtMapManager.mapProvider = if (HuaweiUtil.isHmsDevice) BuildConfig.mapProvider else GoogleMapProvider()

        (RtApplication.getInstance() as DradatroBaseApplication).applicationScope.launch {
            // This runs for every campaign the flow emits, for as long as the application scope
            // lives. Each emission updates the utm_campaign user property and then fetches remote
            // config with true, where initializeTracking passes false.
            AdjustHelper.campaignChangedFlowAlias.collect { campaign ->
                val trainingRemoteConfig = TrainingRemoteConfig.getInstance()
                val firebaseAnalytics = FirebaseAnalytics.getInstance(trainingRemoteConfig.appContext)
                firebaseAnalytics.setUserProperty("utm_campaign", campaign)
                trainingRemoteConfig.fetchRemoteConfigValues(true)
            }
        }
    }

    override fun initializeTracking(application: Application) {
        super.initializeTracking(application)
        TrackingParams.gmsInstalled.set(PlayServiceUtils.isAvailable())

        val remoteConfig = TrainingRemoteConfig.getInstance()

        // set the first app open user property only once
        val context = remoteConfig.appContext
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // A stored value of 0, the default for a missing key, means the property has not been set
        // yet. Once written, the block is skipped on later starts. For example, 5_000_250 ms is
        // stored as 5000 seconds, both as a string in Firebase and as a long in preferences.
        if (defaultSharedPreferences.getLong("rt_first_app_open", 0L) == 0L) {
            val currentSeconds = System.currentTimeMillis() / 1000
            FirebaseAnalytics.getInstance(context).setUserProperty("rt_first_app_open", currentSeconds.toString())
            defaultSharedPreferences.edit().putLong("rt_first_app_open", currentSeconds).apply()
        }

        remoteConfig.fetchRemoteConfigValues(false)

        DefaultZendeskReporter.init(application)
    }

    override fun registerEventBusIndex() {
        // do not register when running unit tests
        if (Build.FINGERPRINT == "robolectric") return

        super.registerEventBusIndex()
        // The default bus is built from the app index and the voice feedback index. EventBus only
        // allows the default instance to be installed while none exists yet, so this must run
        // before any EventBus.getDefault() call.
        EventBus.builder()
            .addIndex(EventBusIndex())
            .addIndex(VoiceFeedbackEventBusIndex())
            .installDefaultEventBus()
    }

    companion object {

        private fun updateTrainingPlanMetaData(application: Application) {
            // read all training plan file names from the asset folder and init their meta data
            try {
                // A null listing makes the safe-call chain skip seeding entirely. Each file ending
                // in .json becomes a plan id: for example, plan_a.json becomes
                // training_plans/plan_a.
                application.assets.list("json_resources/training_plans")?.asSequence()?.filter {
                    it.endsWith(".json")
                }?.map {
                    "training_plans/${it.replace(".json", "")}"
                }?.forEach {
                    TrainingPlanContentProviderManager
                        .getInstance(application)
                        .initTrainingPlanMetaData(it, false)
                }
            } catch (e: IOException) {
                // raised by asset.list
            } finally {
                // The event is posted in finally, so it is sent whether the plans loaded or the
                // listing failed. Because it is sticky, subscribers that register later still
                // receive it.
                EventBus.getDefault().postSticky(DbUpdateCompleted())
            }
        }
    }
}
