/*
 * Reads this experiment's Int variant from remote config and turns it into a tracking label. A
 * deferred Observable yields the cached RtRemoteConfig value, or fetches one remotely when nothing
 * is cached, using -1 if the fetch returns null. createFeatureFlag wraps that source with the same
 * -1 default, and the awaited result is formatted.
 */
package com.dradatro.android.featureflags.abexperiment

import com.dradatro.android.featureflags.await
import com.dradatro.android.featureflags.createFeatureFlag
import com.dradatro.android.remoteconfig.RtRemoteConfig
import com.dradatro.android.remoteconfig.firebase.fetchRemoteValue
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

open class ABExperiment {
    val variantKey = "training_plan_onboarding_suggestion_variant"
    val experimentName = "training_plan_onboarding_suggestion"

    suspend fun getExperimentTrackingValue() :String {
        val defaultValue = -1
        val key = variantKey
        // defer postpones the cache lookup and any fetch until the source is subscribed to.
        val source = Observable.defer {
            if (Int::class.javaObjectType.isEnum) {
                // enum values are stored remotely by their ordinal
                val enumConstants = Int::class.javaObjectType.enumConstants!!
                val defaultOrdinal = enumConstants.indexOf(defaultValue)
                val cachedOrdinal = RtRemoteConfig.getValue(Int::class.java, key)
                val single = if (cachedOrdinal == null) {
                    rxSingle { fetchRemoteValue(key, Int::class.javaObjectType) ?: defaultOrdinal }
                } else {
                    Single.just(cachedOrdinal)
                }
                single.map { enumConstants.getOrNull(it) ?: defaultValue }.toObservable()
            } else {
                // A cached value skips the network fetch entirely.
                val cachedValue = RtRemoteConfig.getValue(Int::class.javaObjectType, key)
                (if (cachedValue == null) {
                    rxSingle { fetchRemoteValue(key, Int::class.javaObjectType) ?: defaultValue }
                } else {
                    Single.just(cachedValue)
                }).toObservable()
            }
        }
        val variant = createFeatureFlag(source, defaultValue, Int::class.javaObjectType).await()
        // A variant of 2 gives "training_plan_onboarding_suggestion.variant_2"; the default -1
        // gives "", which ABExperimentLocator then drops.
        return if(variant >= 0) "$experimentName.variant_${variant}" else ""
    }
}
