/*
 * Resolves the Boolean flag latte_training_plans_visibility as an Observable. It takes the value
 * RtRemoteConfig already holds, or else fetches it remotely inside a coroutine, or else uses the
 * constructor value. Each call() reads RtRemoteConfig again rather than reusing an earlier result.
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

class Remote22(private val value: Boolean): Callable<Observable<*>> {
    override fun call(): Observable<*> =
        if (Boolean::class.javaObjectType.isEnum) {
            // Enum flags are stored remotely as the index of the constant
            val enumConstants = Boolean::class.javaObjectType.enumConstants!!
            val default = enumConstants.indexOf(this.value)
            val savedValue = RtRemoteConfig.getValue(Int::class.java, "latte_training_plans_visibility")
            val single = if (savedValue == null) rxSingle { fetchRemoteValue("latte_training_plans_visibility", Int::class.javaObjectType) ?: default } else Single.just(savedValue)
            // Out-of-range indices, for example 3 against two constants, yield this.value through
            // getOrNull.
            val mapper = { it: Int -> enumConstants.getOrNull(it) ?: this.value }
            a_2.l(single, Function<Int, Any> { mapper(it) })
        } else {
            // Single.just emits the saved value at once; only a null here leads to the remote
            // fetch run through rxSingle.
            val savedValue = RtRemoteConfig.getValue(Boolean::class.javaObjectType, "latte_training_plans_visibility")
            (if (savedValue == null) rxSingle { fetchRemoteValue("latte_training_plans_visibility", Boolean::class.javaObjectType) ?: this@Remote22.value } else Single.just(savedValue)).toObservable()
        }
}
