/*
 * Looks up the Boolean flag under one fixed key and wraps the result in an Observable that emits
 * once. The cached RtRemoteConfig value wins when it is present. Otherwise the value is fetched
 * remotely in a coroutine, and the constructor's value is used when the fetch gives nothing.
 */
package com.dradatro.android.results.features.featureflags

import com.google.android.gms.internal.fitness.a_2
import com.dradatro.android.remoteconfig.RtRemoteConfig
import com.dradatro.android.remoteconfig.firebase.fetchRemoteValue
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.concurrent.Callable
import kotlinx.coroutines.rx2.rxSingle

class RemoteDefault16<V>(private val value: Boolean?) : Callable<Observable<*>> {

    override fun call(): Observable<*> {
        val key = "challenges_kill_switch"
        if (Boolean::class.javaObjectType.isEnum) {
            // Enum flags are stored remotely as the ordinal of the constant
            val enumConstants = Boolean::class.javaObjectType.enumConstants!!
            // When value is null or not among the constants, indexOf returns -1, which becomes the
            // fallback index for the fetch below.
            val ordinal = enumConstants.indexOf(value)
            val cached: Int? = RtRemoteConfig.getValue(Int::class.java, key)
            val single = if (cached == null) {
                rxSingle { fetchRemoteValue(key, Int::class.javaObjectType) ?: ordinal }
            } else {
                Single.just(cached)
            }
            return a_2.l(single, Function<Int, Boolean?> { index -> enumConstants.getOrNull(index) ?: value })
        }
        val cached: Boolean? = RtRemoteConfig.getValue(Boolean::class.javaObjectType, key)
        val single = if (cached == null) {
            // A null fetch result combined with a null value makes the !! throw, so the returned
            // Observable ends with an error instead of a Boolean.
            rxSingle { fetchRemoteValue(key, Boolean::class.javaObjectType) ?: value!! }
        } else {
            Single.just(cached)
        }
        return single.toObservable()
    }
}
