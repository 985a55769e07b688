/*
 * Resolves the Boolean flag stored under inlineInAppEnabled as an Observable. A value
 * RtRemoteConfig already holds is emitted as it is. Otherwise a coroutine fetches the flag
 * remotely, and the constructor value is used when that fetch yields null.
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

class Remote20(private val value: Boolean) : Callable<Observable<*>> {
    override fun call(): Observable<*> =
        if (Boolean::class.javaObjectType.isEnum) {
            // Enum flags are stored remotely as the index of the constant
            val enumConstants = Boolean::class.javaObjectType.enumConstants!!
            val default = enumConstants.indexOf(this.value)
            val savedValue = RtRemoteConfig.getValue(Int::class.java, "inlineInAppEnabled")
            val single = if (savedValue == null) rxSingle { fetchRemoteValue("inlineInAppEnabled", Int::class.javaObjectType) ?: default } else Single.just(savedValue)
            // getOrNull turns an out-of-range index into null, so index 5 against two constants
            // yields this.value instead of throwing.
            val mapper = { it: Int -> enumConstants.getOrNull(it) ?: this.value }
            a_2.l(single, Function<Int, Any> { mapper(it) })
        } else {
            // getValue runs as soon as call() does, but rxSingle starts fetchRemoteValue only once
            // the returned Observable is subscribed.
            val savedValue = RtRemoteConfig.getValue(Boolean::class.javaObjectType, "inlineInAppEnabled")
            (if (savedValue == null) rxSingle { fetchRemoteValue("inlineInAppEnabled", Boolean::class.javaObjectType) ?: this@Remote20.value } else Single.just(savedValue)).toObservable()
        }
}
