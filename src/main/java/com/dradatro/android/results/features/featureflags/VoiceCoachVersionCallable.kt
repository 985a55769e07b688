/*
 * Supplies the voice coach version as an Rx Observable. Unlike the cached lookups, it always
 * awaits the latest remote value and skips the local cache. A null result falls back to the
 * constructor default.
 */
package com.dradatro.android.results.features.featureflags

import com.dradatro.android.remoteconfig.firebase.awaitLatestRemoteValue
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.internal.operators.single.SingleMap
import java.util.concurrent.Callable
import kotlinx.coroutines.rx2.rxSingle

/**
 * Callable to retrieve the voice coach version.
 */
class VoiceCoachVersionCallable<V>(private val defaultValue: Int?) : Callable<Observable<*>> {

    override fun call(): Observable<*> = if (Int::class.javaObjectType.isEnum) {
        val enumConstants = Int::class.javaObjectType.enumConstants!!
        val index = enumConstants.indexOf(defaultValue)
        val single = rxSingle { awaitLatestRemoteValue(KEY, Int::class.javaObjectType) ?: index }
        // An index of -1 (default missing from the constants) or any out-of-range index gives null
        // from getOrNull, so defaultValue is emitted.
        SingleMap(single, Function<Int, Any?> { enumConstants.getOrNull(it) ?: defaultValue }).toObservable()
    } else {
        // Each subscription runs the rxSingle block again, so each one awaits the remote value
        // anew.
        rxSingle<Any> { awaitLatestRemoteValue(KEY, Int::class.javaObjectType) ?: defaultValue!! }.toObservable()
    }

    companion object {

        private const val KEY = "voice_coach_version"
    }
}
