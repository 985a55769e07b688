package com.dradatro.android.remoteconfig

/**
 * Receives the A/B experiments that the user is enrolled in, as RemoteConfig.loadConfigValues gives
 * them after each successful fetch.
 */
interface ABExperimentTracker {
    fun setAbExperiments(adjustAbExperiments: String)
}
