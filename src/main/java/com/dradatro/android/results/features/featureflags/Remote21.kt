/*
 * Resolves the String stored under paywall_configuration as an Observable. It prefers the value
 * RtRemoteConfig already holds, then a remote fetch run in a coroutine, and finally the empty
 * string when that fetch yields null.
 */
package com.dradatro.android.results.features.featureflags

import com.google.android.gms.internal.fitness.a_2
import com.dradatro.android.remoteconfig.RtRemoteConfig
import com.dradatro.android.remoteconfig.firebase.fetchRemoteValue
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import kotlinx.coroutines.rx2.rxSingle
import java.util.concurrent.Callable

class Remote21: Callable<Observable<*>> {
    override fun call(): Observable<*> =
        if (String::class.java.isEnum) {
            // Enum flags are stored remotely as the index of the constant
            val enumConstants = String::class.java.enumConstants!!
            val default = enumConstants.indexOf("")
            val savedValue = RtRemoteConfig.getValue(Int::class.java, "paywall_configuration") as Int?
            val single = if (savedValue == null) rxSingle { fetchRemoteValue("paywall_configuration", Int::class.javaObjectType) ?: default } else Single.just(savedValue)
            // An index with no matching constant, such as -1, falls back to the empty string.
            val mapper = { it: Int -> enumConstants.getOrNull(it) ?: "" }
            a_2.l(single, Function<Int, Any> { mapper(it) })
        } else {
            // This lookup happens when call() runs, while the remote fetch below waits for a
            // subscriber.
            val savedValue = RtRemoteConfig.getValue(String::class.java, "paywall_configuration")
            (if (savedValue == null) rxSingle { fetchRemoteValue("paywall_configuration", String::class.java) ?: "" } else Single.just(savedValue)).toObservable()
        }
}
