/*
 * Exposes bookmark_wc_workouts_feedback as an Observable of Boolean. The value comes from
 * RtRemoteConfig when it holds one, from a remote fetch when it does not, and from the
 * constructor's value when the fetch returns null.
 */
package com.dradatro.android.results.features.featureflags

import com.google.android.gms.internal.fitness.a_2
import com.dradatro.android.featureflags.FeatureFlagSourcesKtMapper
import com.dradatro.android.remoteconfig.RtRemoteConfig
import com.dradatro.android.remoteconfig.firebase.fetchRemoteValue
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import java.util.concurrent.Callable

class BookmarkWcWorkoutsFeedbackFlag(
    private val value: Boolean
) : Callable<Any> {
    override fun call(): Any {
        return if (Boolean::class.javaObjectType.isEnum) {
            // Enum flags are stored remotely by their ordinal.
            val values = Boolean::class.javaObjectType.enumConstants!!
            // indexOf gives -1 if value is not among the constants. The mapper's getOrNull(-1)
            // then turns that back into value.
            val defaultOrdinal = values.indexOf(value)
            val localValue = RtRemoteConfig.getValue(Int::class.java, "bookmark_wc_workouts_feedback")
            val localValueSingle = localValue?.let { Single.just(it) }
                ?: rxSingle {
                    fetchRemoteValue("bookmark_wc_workouts_feedback", Int::class.javaObjectType) ?: defaultOrdinal
                }
            a_2.l(localValueSingle, FeatureFlagSourcesKtMapper({ index: Int ->
                values.getOrNull(index) ?: value
            }))
        } else {
            val localValue = RtRemoteConfig.getValue(Boolean::class.javaObjectType, "bookmark_wc_workouts_feedback")
            // A non-null local value is wrapped in Single.just, so no fetch happens and it is
            // emitted on subscription.
            val localValueSingle = localValue?.let { Single.just(it) }
                ?: rxSingle {
                    fetchRemoteValue("bookmark_wc_workouts_feedback", Boolean::class.javaObjectType) ?: value
                }
            localValueSingle.toObservable()
        }
    }
}
