/*
 * Resolves the remote setting "cms_sync_prefetch_images" into a stream of one Boolean, with the
 * constructor's value as fallback. call() queries RtRemoteConfig.getValue immediately. A non-null
 * answer goes straight into Single.just, while null leads to fetchRemoteValue inside rxSingle,
 * whose null result becomes the default.
 */
package com.dradatro.android.results.features.featureflags

import com.google.android.gms.internal.fitness.a_2
import com.dradatro.android.remoteconfig.RtRemoteConfig
import com.dradatro.android.remoteconfig.firebase.fetchRemoteValue
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.concurrent.Callable
import kotlinx.coroutines.rx2.rxSingle

class FeaturesSpecialInlinedRemoteDefault4<V>(private val defaultValue: Boolean) : Callable<Any> {
    override fun call(): Any {
        val v = this.defaultValue as Any
        return if (Boolean::class.javaObjectType.isEnum) {
            // Enum values are stored remotely by their ordinal
            val enumConstants = Boolean::class.javaObjectType.enumConstants!!
            val idx = enumConstants.indexOf(v)
            val key = RtRemoteConfig.getValue<Int>(Int::class.java, "cms_sync_prefetch_images")
            val singleValue =
                if (key == null) rxSingle {
                    fetchRemoteValue<Int>(
                        "cms_sync_prefetch_images",
                        Int::class.javaObjectType
                    ) ?: idx
                } else Single.just(key)
            val mapping: (Int) -> Any = { it -> enumConstants.getOrNull(it) ?: v }
            a_2.l(singleValue, Function<Int, Any> { mapping(it) })
        } else {
            // This lookup happens when call() runs, not on subscription, so a value found here
            // stays fixed for the returned stream.
            val key =
                RtRemoteConfig.getValue<Boolean>(Boolean::class.javaObjectType, "cms_sync_prefetch_images")
            val singleValue =
                if (key == null) rxSingle {
                    fetchRemoteValue<Boolean>(
                        "cms_sync_prefetch_images",
                        Boolean::class.javaObjectType
                    ) ?: v
                } else Single.just(key)
            singleValue.toObservable()
        }
    }
}
