/*
 * Resolves a Boolean flag under a key supplied by the caller and returns it as a one-item
 * Observable. A value RtRemoteConfig already holds is emitted as it is. Otherwise the value is
 * fetched remotely in a coroutine, with the constructor's value as the fallback. Every call()
 * repeats this lookup.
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

class RemoteDefault17<V>(private val key: String, private val value: Boolean?) : Callable<Observable<*>> {

    override fun call(): Observable<*> {
        if (Boolean::class.javaObjectType.isEnum) {
            // Enum flags are stored remotely as the ordinal of the constant
            val enumConstants = Boolean::class.javaObjectType.enumConstants!!
            val ordinal = enumConstants.indexOf(value)
            val cached: Int? = RtRemoteConfig.getValue(Int::class.java, key)
            val single = if (cached == null) {
                rxSingle { fetchRemoteValue(key, Int::class.javaObjectType) ?: ordinal }
            } else {
                Single.just(cached)
            }
            // Any index with no matching constant, including -1, becomes null through getOrNull
            // and is then replaced by value.
            return a_2.l(single, Function<Int, Boolean?> { index -> enumConstants.getOrNull(index) ?: value })
        }
        val cached: Boolean? = RtRemoteConfig.getValue(Boolean::class.javaObjectType, key)
        val single = if (cached == null) {
            // If both the fetched result and value are null, the !! throws inside rxSingle, and
            // subscribers receive an error.
            rxSingle { fetchRemoteValue(key, Boolean::class.javaObjectType) ?: value!! }
        } else {
            Single.just(cached)
        }
        return single.toObservable()
    }
}
