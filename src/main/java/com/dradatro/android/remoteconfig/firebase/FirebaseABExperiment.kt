/*
 * Picks an experiment variant from a Remote Config value read through FirebaseABExperimentData,
 * which is built lazily from remoteConfigKey on first use. Only a value whose source is remote
 * yields a variant; otherwise getVariant returns 0 and isRemote returns false.
 */
package com.dradatro.android.remoteconfig.firebase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.dradatro.android.remoteconfig.BaseABExperiment

open class FirebaseABExperiment(remoteConfigKey: String, experimentValue: String, experimentName: String) :
    BaseABExperiment(experimentName, experimentValue) {
    private val abExperimentData by lazy {
        FirebaseABExperimentData(remoteConfigKey)
    }

    override suspend fun getVariant(): Int {
        val value = abExperimentData.experimentValue
        var variant = 0
        if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
            try {
                // toInt keeps only the low 32 bits, so a remote value of 4294967298 becomes
                // variant 2.
                variant = value.asLong().toInt()
            } catch (e: IllegalArgumentException) {
                // value is not a number, fall back to variant 0
            }
        }
        return variant
    }

    override suspend fun isRemote(): Boolean {
        return abExperimentData.experimentValue.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE
    }
}
