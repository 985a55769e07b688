/*
 * Supplies the account_deletion_enabled flag as an Rx Observable. call() first reads a value
 * RtRemoteConfig already holds, and only when that is null does it build a Single that fetches the
 * key remotely. The constructor's value is used when the fetch also yields null.
 */
package com.dradatro.android.results.features.featureflags

import com.google.android.gms.internal.fitness.a_2
import com.dradatro.android.featureflags.FeatureFlagSourcesKtMapper
import com.dradatro.android.remoteconfig.RtRemoteConfig
import com.dradatro.android.remoteconfig.firebase.fetchRemoteValue
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import java.util.concurrent.Callable

class AccountDeletionEnabledFlag(
    private val value: Boolean
) : Callable<Any> {
    override fun call(): Any {
        // java.lang.Boolean is not an enum class, so this check is false and the else branch
        // produces the result.
        return if (Boolean::class.javaObjectType.isEnum) {
            // Enum flags are stored remotely by their ordinal.
            val values = Boolean::class.javaObjectType.enumConstants!!
            val defaultOrdinal = values.indexOf(value)
            val localValue = RtRemoteConfig.getValue(Int::class.java, "account_deletion_enabled")
            val localValueSingle = localValue?.let { Single.just(it) }
                ?: rxSingle {
                    fetchRemoteValue("account_deletion_enabled", Int::class.javaObjectType) ?: defaultOrdinal
                }
            // The mapper turns a stored ordinal back into a constant. An index outside the array,
            // such as 3 with two constants, falls back to value.
            a_2.l(localValueSingle, FeatureFlagSourcesKtMapper({ index: Int ->
                values.getOrNull(index) ?: value
            }))
        } else {
            val localValue = RtRemoteConfig.getValue(Boolean::class.javaObjectType, "account_deletion_enabled")
            val localValueSingle = localValue?.let { Single.just(it) }
                ?: rxSingle {
                    fetchRemoteValue("account_deletion_enabled", Boolean::class.javaObjectType) ?: value
                }
            localValueSingle.toObservable()
        }
    }
}
