/*
 * Supplies the forced minimum app version code as an Rx Observable. It uses the value already
 * cached in RtRemoteConfig when there is one, and only otherwise fetches it remotely inside
 * rxSingle. The fetched value falls back to the constructor default when the fetch gives null. For
 * an enum type, the stored number is read as an index into the enum constants.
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
 * Callable to retrieve the forced app min version code.
 */
class ForcedAppMinVersionCodeCallable<V>(private val defaultValue: Long?) : Callable<Observable<*>> {

    override fun call(): Observable<*> = if (Long::class.javaObjectType.isEnum) {
        val enumConstants = Long::class.javaObjectType.enumConstants!!
        val index = enumConstants.indexOf(defaultValue)
        // The cached lookup asks for Int here because this branch stores enum values as their
        // index.
        val cached = RtRemoteConfig.getValue(Int::class.java, KEY)
        val single = if (cached == null) {
            rxSingle { fetchRemoteValue(KEY, Int::class.javaObjectType) ?: index }
        } else {
            Single.just(cached)
        }
        a_2.l(single, Function<Int, Any?> { enumConstants.getOrNull(it) ?: defaultValue })
    } else {
        val cached = RtRemoteConfig.getValue(Long::class.javaObjectType, KEY)
        (if (cached == null) {
            // With nothing cached, a null fetch result and a null defaultValue, the !! throws
            // inside rxSingle, so the Observable ends with an error instead of a value.
            rxSingle<Any> { fetchRemoteValue(KEY, Long::class.javaObjectType) ?: defaultValue!! }
        } else {
            Single.just(cached)
        }).toObservable()
    }

    companion object {

        private const val KEY = "forced_app_min_version_code"
    }
}
