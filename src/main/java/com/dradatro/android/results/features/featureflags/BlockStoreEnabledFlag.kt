/*
 * Provides block_store_enabled as an Observable. It prefers a value RtRemoteConfig already holds,
 * otherwise fetches the key remotely, and uses defaultValue as the last resort.
 */
package com.dradatro.android.results.features.featureflags

import com.google.android.gms.internal.fitness.a_2
import com.dradatro.android.featureflags.FeatureFlagSourcesKtMapper
import com.dradatro.android.remoteconfig.RtRemoteConfig
import com.dradatro.android.remoteconfig.firebase.fetchRemoteValue
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import java.util.concurrent.Callable

class BlockStoreEnabledFlag(
    private val defaultValue: Boolean
) : Callable<Any> {
    override fun call(): Any {
        // The enum test fails for java.lang.Boolean, so the ordinal path is skipped and the else
        // branch runs.
        return if (Boolean::class.javaObjectType.isEnum) {
            // Enum flags are stored remotely by their ordinal.
            val values = Boolean::class.javaObjectType.enumConstants!!
            val defaultOrdinal = values.indexOf(defaultValue)
            val localValue = RtRemoteConfig.getValue(Int::class.java, "block_store_enabled")
            val localValueSingle = localValue?.let { Single.just(it) }
                ?: rxSingle {
                    fetchRemoteValue("block_store_enabled", Int::class.javaObjectType) ?: defaultOrdinal
                }
            a_2.l(localValueSingle, FeatureFlagSourcesKtMapper({ index: Int ->
                values.getOrNull(index) ?: defaultValue
            }))
        } else {
            val localValue = RtRemoteConfig.getValue(Boolean::class.javaObjectType, "block_store_enabled")
            // rxSingle is cold. The coroutine calling fetchRemoteValue starts only when the stream
            // is subscribed, and it starts again on each subscription.
            val localValueSingle = localValue?.let { Single.just(it) }
                ?: rxSingle {
                    fetchRemoteValue("block_store_enabled", Boolean::class.javaObjectType) ?: defaultValue
                }
            // The Single emits one Boolean, so the Observable emits that item and then completes.
            localValueSingle.toObservable()
        }
    }
}
