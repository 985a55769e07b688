/*
 * Resolves the remote setting "guided_workout_preview" into a one-item stream, falling back to the
 * constructor's Boolean. call() reads RtRemoteConfig.getValue at once. A non-null value is emitted
 * as is, while null defers to fetchRemoteValue inside rxSingle, and a null fetch yields the
 * default.
 */
package com.dradatro.android.results.features.featureflags

import com.google.android.gms.internal.fitness.a_2
import com.dradatro.android.remoteconfig.RtRemoteConfig
import com.dradatro.android.remoteconfig.firebase.fetchRemoteValue
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.concurrent.Callable
import kotlinx.coroutines.rx2.rxSingle

class FeaturesSpecialInlinedRemoteDefault3<V>(private val defaultValue: Boolean) : Callable<Any> {
    override fun call(): Any {
        val v = this.defaultValue as Any
        return if (Boolean::class.javaObjectType.isEnum) {
            // Enum values are stored remotely by their ordinal
            val enumConstants = Boolean::class.javaObjectType.enumConstants!!
            val idx = enumConstants.indexOf(v)
            val key = RtRemoteConfig.getValue<Int>(Int::class.java, "guided_workout_preview")
            val singleValue =
                if (key == null) rxSingle {
                    fetchRemoteValue<Int>(
                        "guided_workout_preview",
                        Int::class.javaObjectType
                    ) ?: idx
                } else Single.just(key)
            val mapping: (Int) -> Any = { it -> enumConstants.getOrNull(it) ?: v }
            a_2.l(singleValue, Function<Int, Any> { mapping(it) })
        } else {
            // A non-null value read here is fixed into the returned stream, so a later change is
            // only seen after a fresh call().
            val key =
                RtRemoteConfig.getValue<Boolean>(Boolean::class.javaObjectType, "guided_workout_preview")
            val singleValue =
                if (key == null) rxSingle {
                    fetchRemoteValue<Boolean>(
                        "guided_workout_preview",
                        Boolean::class.javaObjectType
                    ) ?: v
                } else Single.just(key)
            singleValue.toObservable()
        }
    }
}
