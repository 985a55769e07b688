/*
 * Resolves the integer flag under a fixed key as a one-item Observable, using the value
 * RtRemoteConfig already holds when there is one. If there is none, the value is fetched in a
 * coroutine through rxSingle, with the constructor's value as the fallback. The lookup runs again
 * on every call().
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

class RemoteDefault14<V>(private val value: Int?) : Callable<Observable<*>> {

    override fun call(): Observable<*> {
        val key = "social_interactions_button_variant"
        if (Int::class.javaObjectType.isEnum) {
            // Enum flags are stored remotely as the ordinal of the constant
            val enumConstants = Int::class.javaObjectType.enumConstants!!
            // indexOf gives -1 when value is null or is not one of the constants, so a failed
            // fetch would then fall back to -1.
            val ordinal = enumConstants.indexOf(value)
            val cached: Int? = RtRemoteConfig.getValue(Int::class.java, key)
            val single = if (cached == null) {
                rxSingle { fetchRemoteValue(key, Int::class.javaObjectType) ?: ordinal }
            } else {
                Single.just(cached)
            }
            return a_2.l(single, Function<Int, Int?> { index -> enumConstants.getOrNull(index) ?: value })
        }
        val cached: Int? = RtRemoteConfig.getValue(Int::class.javaObjectType, key)
        val single = if (cached == null) {
            // If the fetch returns null and value is also null, the !! throws inside the
            // coroutine, so the Single emits an error instead of an item.
            rxSingle { fetchRemoteValue(key, Int::class.javaObjectType) ?: value!! }
        } else {
            Single.just(cached)
        }
        return single.toObservable()
    }
}
