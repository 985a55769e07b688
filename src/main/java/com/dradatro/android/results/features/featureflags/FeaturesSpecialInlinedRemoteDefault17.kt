/*
 * Supplies the "leaderboard_kill_switch" Boolean flag as an Observable that emits one value and
 * completes: a non-null value returned by RtRemoteConfig if present, otherwise the result of
 * fetchRemoteValue, otherwise the constructor default. Each call() repeats the lookup and builds a
 * fresh stream, so a value that RtRemoteConfig starts returning later is seen only by streams from
 * later calls.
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

class FeaturesSpecialInlinedRemoteDefault17<V>(private val value: Boolean) : Callable<Observable<Boolean>> {
    override fun call(): Observable<Boolean> {
        if (Boolean::class.javaObjectType.isEnum) {
            val enumConstants = Boolean::class.javaObjectType.enumConstants!!
            val index = enumConstants.indexOf(value)
            val cached = RtRemoteConfig.getValue(Int::class.java, "leaderboard_kill_switch")
            return a_2.l(if (cached == null) {
                rxSingle {
                    fetchRemoteValue("leaderboard_kill_switch", Int::class.javaObjectType) ?: index
                }
            } else {
                Single.just(cached)
            }, FeatureFlagSourcesKtMapper {
                enumConstants.getOrNull(it) ?: value
            })
        } else {
            // A null here sends the key to the remote fetch below, while a non-null value is
            // emitted as it is, with no fetch.
            val cached = RtRemoteConfig.getValue(Boolean::class.javaObjectType, "leaderboard_kill_switch")
            return if (cached == null) {
                rxSingle {
                    fetchRemoteValue("leaderboard_kill_switch", Boolean::class.javaObjectType) ?: value
                }
            } else {
                Single.just(cached)
            }.toObservable()
        }
    }
}
