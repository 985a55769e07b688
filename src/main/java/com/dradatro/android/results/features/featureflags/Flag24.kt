/*
 * Supplies the is_embrace_enabled flag as an Observable. A value already held by RtRemoteConfig is
 * emitted at once. Otherwise a coroutine fetch runs on subscription, and the constructor value is
 * used when that fetch yields null. Enum values travel as a constant's index and are mapped back
 * to the constant.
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

class Flag24<V : Any>(val value: Boolean) : Callable<Observable<*>> {
  override fun call(): Observable<*> {
    val value = value

    return if (Boolean::class.javaObjectType.isEnum) {
      // Enum flags are stored remotely as the index of the constant
      val options = Boolean::class.javaObjectType.enumConstants!!
      val index = options.indexOf(value)
      val cached = RtRemoteConfig.getValue(Int::class.java, "is_embrace_enabled")
      val single = if (cached == null) {
        // rxSingle is cold, so the fetch starts only on subscription. A null remote result falls
        // back to the index of the default constant.
        rxSingle { fetchRemoteValue("is_embrace_enabled", Int::class.javaObjectType) ?: index }
      } else {
        Single.just(cached)
      }
      // An index outside options, such as -1 or one past the last constant, maps back to value
      // rather than failing.
      a_2.l(single, FeatureFlagSourcesKtMapper { it: Int -> options.getOrNull(it) ?: value })
    } else {
      val cached = RtRemoteConfig.getValue(Boolean::class.javaObjectType, "is_embrace_enabled")
      (if (cached == null) {
        // Each subscription to this Single starts its own remote fetch.
        rxSingle { fetchRemoteValue("is_embrace_enabled", Boolean::class.javaObjectType) ?: value }
      } else {
        Single.just(cached)
      }).toObservable()
    }
  }
}
