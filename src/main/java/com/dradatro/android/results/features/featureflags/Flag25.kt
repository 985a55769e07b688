/*
 * Supplies the training_app_fade_out_date flag as an Observable. Its default is a fixed string set
 * inside call rather than passed in. A value already held by RtRemoteConfig is emitted at once.
 * Otherwise a remote fetch runs on subscription and falls back to that string on null.
 */
package com.dradatro.android.results.features.featureflags

import com.google.android.gms.internal.fitness.a_2
import com.dradatro.android.featureflags.FeatureFlagSourcesKtMapper
import com.dradatro.android.remoteconfig.RtRemoteConfig
import com.dradatro.android.remoteconfig.firebase.fetchRemoteValue
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.Callable
import kotlinx.coroutines.rx2.rxSingle

class Flag25<V : Any> : Callable<Observable<*>> {
  override fun call(): Observable<*> {
    val value = "2024-03-31T00:00:00Z"

    return if (String::class.java.isEnum) {
      // Enum flags are stored remotely as the index of the constant
      val options = String::class.java.enumConstants!!
      val index = options.indexOf(value)
      val cached = RtRemoteConfig.getValue(Int::class.java, "training_app_fade_out_date")
      val single = if (cached == null) {
        // A null remote result falls back to the default's index. That index is -1 when the
        // default is not among the constants.
        rxSingle { fetchRemoteValue("training_app_fade_out_date", Int::class.javaObjectType) ?: index }
      } else {
        Single.just(cached)
      }
      // An index outside options maps back to the fixed default string.
      a_2.l(single, FeatureFlagSourcesKtMapper { it: Int -> options.getOrNull(it) ?: value })
    } else {
      val cached = RtRemoteConfig.getValue(String::class.java, "training_app_fade_out_date")
      (if (cached == null) {
        // The fetch is deferred until subscription and repeats for each subscriber.
        rxSingle { fetchRemoteValue("training_app_fade_out_date", String::class.java) ?: value }
      } else {
        Single.just(cached)
      }).toObservable()
    }
  }
}
