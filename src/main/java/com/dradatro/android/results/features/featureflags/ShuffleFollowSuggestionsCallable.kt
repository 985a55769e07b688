/*
 * Supplies the shuffle follow suggestions flag as an Rx Observable. A value cached in
 * RtRemoteConfig is emitted directly through Single.just. Otherwise the flag is fetched remotely
 * when subscribed, with the constructor default used if the fetch returns null. For an enum type,
 * the stored Int is treated as an index into the constants.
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

/**
 * Callable to retrieve the shuffle follow suggestions flag.
 */
class ShuffleFollowSuggestionsCallable<V>(private val defaultValue: Boolean?) : Callable<Observable<*>> {

    override fun call(): Observable<*> = if (Boolean::class.javaObjectType.isEnum) {
        val enumConstants = Boolean::class.javaObjectType.enumConstants!!
        // If defaultValue is not among the constants, indexOf returns -1, and that is the index
        // used when the fetch returns null.
        val index = enumConstants.indexOf(defaultValue)
        val cached = RtRemoteConfig.getValue(Int::class.java, KEY)
        val single = if (cached == null) {
            rxSingle { fetchRemoteValue(KEY, Int::class.javaObjectType) ?: index }
        } else {
            Single.just(cached)
        }
        a_2.l(single, Function<Int, Any?> { enumConstants.getOrNull(it) ?: defaultValue })
    } else {
        val cached = RtRemoteConfig.getValue(Boolean::class.javaObjectType, KEY)
        (if (cached == null) {
            // A null defaultValue only matters when nothing is cached and the fetch returns null.
            // The !! then throws, and the Single reports an error instead of emitting false.
            rxSingle<Any> { fetchRemoteValue(KEY, Boolean::class.javaObjectType) ?: defaultValue!! }
        } else {
            Single.just(cached)
        }).toObservable()
    }

    companion object {

        private const val KEY = "feature_shuffleFollowSuggestions"
    }
}
