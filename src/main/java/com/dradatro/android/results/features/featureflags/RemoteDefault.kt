package com.dradatro.android.results.features.featureflags

import com.dradatro.android.remoteconfig.RtRemoteConfig
import com.dradatro.android.remoteconfig.firebase.fetchRemoteValue
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

/**
 * The remote config value of [key] as a feature flag source: the cached value when there is one,
 * otherwise a fetch on subscription, falling back to [default]. Enum values are stored remotely as the
 * index of the constant; an index out of range gives [default].
 */
internal inline fun <reified T : Any> remoteDefault(key: String, default: T): Observable<T> =
    if (T::class.javaObjectType.isEnum) {
        val constants = T::class.javaObjectType.enumConstants!!
        val defaultIndex = constants.indexOf(default)
        val cached = RtRemoteConfig.getValue(Int::class.javaObjectType, key)
        val single = if (cached == null) {
            rxSingle { fetchRemoteValue(key, Int::class.javaObjectType) ?: defaultIndex }
        } else {
            Single.just(cached)
        }
        single.map { constants.getOrNull(it) ?: default }.toObservable()
    } else {
        val cached = RtRemoteConfig.getValue(T::class.javaObjectType, key)
        (if (cached == null) {
            rxSingle { fetchRemoteValue(key, T::class.javaObjectType) ?: default }
        } else {
            Single.just(cached)
        }).toObservable()
    }
