/*
 * Provides the "in_app_update_dialog_grace_period_days" setting as an Int Observable that emits
 * one number and completes. call() prefers a value that RtRemoteConfig returns right away. If
 * there is none, it uses a fetch that runs when the stream is subscribed, and it uses the
 * constructor value if that fetch yields null. Each call() repeats the lookup, so a value that
 * RtRemoteConfig holds later appears only in streams from later calls.
 */
package com.dradatro.android.results.features.featureflags

import com.google.android.gms.internal.fitness.a_2
import com.dradatro.android.featureflags.FeatureFlagSourcesKtMapper
import com.dradatro.android.remoteconfig.RtRemoteConfig
import com.dradatro.android.remoteconfig.firebase.fetchRemoteValue
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.Callable
import kotlinx.coroutines.rx2.rxSingle

class FeaturesSpecialInlinedRemoteDefault2<V>(private val value: Int) : Callable<Observable<Int>> {
    override fun call(): Observable<Int> {
        if (Int::class.javaObjectType.isEnum) {
            val enumConstants = Int::class.javaObjectType.enumConstants!!
            val index = enumConstants.indexOf(value)
            val cached = RtRemoteConfig.getValue(Int::class.java, "in_app_update_dialog_grace_period_days")
            return a_2.l(if (cached == null) {
                rxSingle {
                    fetchRemoteValue("in_app_update_dialog_grace_period_days", Int::class.javaObjectType) ?: index
                }
            } else {
                Single.just(cached)
            }, FeatureFlagSourcesKtMapper {
                enumConstants.getOrNull(it) ?: value
            })
        } else {
            // Example: built with 7, a lookup of 3 emits 3 without fetching, while null here and a
            // null fetch emit 7.
            val cached = RtRemoteConfig.getValue(Int::class.javaObjectType, "in_app_update_dialog_grace_period_days")
            return if (cached == null) {
                rxSingle {
                    fetchRemoteValue("in_app_update_dialog_grace_period_days", Int::class.javaObjectType) ?: value
                }
            } else {
                Single.just(cached)
            }.toObservable()
        }
    }
}
