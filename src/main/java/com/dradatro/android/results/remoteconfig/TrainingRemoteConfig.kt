/*
 * Extends the shared remote config with training values: a flag for whether workouts is the main
 * tab, a workouts tab item string and a terms config. A companion hands out the located instance.
 */
package com.dradatro.android.results.remoteconfig

import android.app.Application
import com.dradatro.android.remoteconfig.RemoteConfig
import com.dradatro.android.remoteconfig.firebase.RemoteConfigDelegateNotCached
import com.dradatro.android.remoteconfig.firebase.remoteConfig
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.featureflags.ABExperiments

open class TrainingRemoteConfig(application: Application, tracker: TrainingABExperimentTracker) :
    RemoteConfig(application, tracker) {

    /**
     * javaObjectType passes the boxed Boolean class rather than the primitive one.
     */
    protected val workoutIsMainTab by remoteConfig(true, Boolean::class.javaObjectType, "RES4647_workout_is_main_tab")
    val workoutsTabItems: String by RemoteConfigDelegateNotCached<String>()

    fun isWorkoutMainTab() = workoutIsMainTab

    override suspend fun loadConfigValues() = ABExperiments.getValueForTracking()

    /**
     * workoutsEnabled is lazy, so the flag is read on first access and keeps that value for the
     * life of the process.
     */
    companion object {
        fun getInstance(): TrainingRemoteConfig = Locator.remoteConfig

        // whether the workouts tab is the main tab (remote config RES4647_workout_is_main_tab)
        val workoutsEnabled: Lazy<Boolean> = lazy { getInstance().isWorkoutMainTab() }
    }

    val tncConfig by remoteConfig(
        """
    {
        "baseURL": "https://cdn.example/tnc",
        "availableCountries": []
    }
""",
        String::class.java,
        "durable_medium_tnc_config"
    )
}
