/*
 * Resolves the remote setting "cms_sync_guard_interval" into a one-item stream of Long, using the
 * constructor's Long when nothing remote is set. call() asks RtRemoteConfig.getValue
 * synchronously. A non-null Long is emitted directly, while null defers to fetchRemoteValue inside
 * rxSingle, and a null fetch falls back to the default.
 */
package com.dradatro.android.results.features.featureflags

import com.google.android.gms.internal.fitness.a_2
import com.dradatro.android.remoteconfig.RtRemoteConfig
import com.dradatro.android.remoteconfig.firebase.fetchRemoteValue
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.concurrent.Callable
import kotlinx.coroutines.rx2.rxSingle

class FeaturesSpecialInlinedRemoteDefault5<V>(private val defaultValue: Long) : Callable<Any> {
    override fun call(): Any {
        val v = this.defaultValue as Any
        return if (Long::class.javaObjectType.isEnum) {
            // Enum values are stored remotely by their ordinal
            val enumConstants = Long::class.javaObjectType.enumConstants!!
            val idx = enumConstants.indexOf(v)
            val key = RtRemoteConfig.getValue<Int>(Int::class.java, "cms_sync_guard_interval")
            val singleValue =
                if (key == null) rxSingle {
                    fetchRemoteValue<Int>(
                        "cms_sync_guard_interval",
                        Int::class.javaObjectType
                    ) ?: idx
                } else Single.just(key)
            val mapping: (Int) -> Any = { it -> enumConstants.getOrNull(it) ?: v }
            a_2.l(singleValue, Function<Int, Any> { mapping(it) })
        } else {
            // Read once per call(). For example, default 30 with a local value of 120 emits 120 no
            // matter what the remote fetch would return.
            val key =
                RtRemoteConfig.getValue<Long>(Long::class.javaObjectType, "cms_sync_guard_interval")
            val singleValue =
                if (key == null) rxSingle {
                    fetchRemoteValue<Long>(
                        "cms_sync_guard_interval",
                        Long::class.javaObjectType
                    ) ?: v
                } else Single.just(key)
            singleValue.toObservable()
        }
    }
}
