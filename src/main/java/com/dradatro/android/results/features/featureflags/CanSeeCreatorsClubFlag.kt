/*
 * Provides the Creators Club visibility flag as an Observable that emits one Boolean. A value
 * already held by RtRemoteConfig is used when it is non-null. Otherwise a coroutine fetch is
 * wrapped in a Single through rxSingle, and the constructor's defaultValue is used when that fetch
 * also yields null. Each call to call() builds a new source.
 */
package com.dradatro.android.results.features.featureflags

import com.google.android.gms.internal.fitness.a_2
import com.dradatro.android.featureflags.FeatureFlagSourcesKtMapper
import com.dradatro.android.remoteconfig.RtRemoteConfig
import com.dradatro.android.remoteconfig.firebase.fetchRemoteValue
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import java.util.concurrent.Callable

private const val FEATURE_CAN_SEE_CREATORS_CLUB = "feature_RES5508_can_see_creators_club"

/**
 * Identifies if the user can see the Creators Club feature
 **/
class CanSeeCreatorsClubFlag<V>(private val defaultValue: Boolean) : Callable<Observable<*>> {
    override fun call(): Observable<*> {
        return if (Boolean::class.javaObjectType.isEnum) {
            val enumConstants = Boolean::class.javaObjectType.enumConstants!!
            val defaultValueIndex = enumConstants.indexOf(defaultValue)
            val remoteIndex = RtRemoteConfig.getValue(Int::class.java, FEATURE_CAN_SEE_CREATORS_CLUB)
            val value = if (remoteIndex == null) {
                rxSingle { fetchIntWithDefault(FEATURE_CAN_SEE_CREATORS_CLUB, defaultValueIndex) }
            } else {
                Single.just(remoteIndex)
            }
            a_2.l(value, FeatureFlagSourcesKtMapper(EnumValueLookup(enumConstants, defaultValue)))
        } else {
            val canSeeCreatorsClub = RtRemoteConfig.getValue(
                Boolean::class.javaObjectType, FEATURE_CAN_SEE_CREATORS_CLUB
            )
            // A null held value leads to a remote fetch instead. rxSingle starts that fetch only
            // when the returned source is subscribed, not while call() runs.
            val source = if (canSeeCreatorsClub == null) {
                rxSingle {
                    fetchRemoteValue(FEATURE_CAN_SEE_CREATORS_CLUB, Boolean::class.javaObjectType) ?: defaultValue
                }
            } else {
                Single.just(canSeeCreatorsClub)
            }
            source.toObservable()
        }
    }
}
