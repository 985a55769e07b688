/*
 * Supplies a JSON string that describes Creators Club engagement point rules per group of
 * countries, emitted once through an Observable. The value held by RtRemoteConfig is used when it
 * is non-null. Otherwise fetchRemoteValue runs inside rxSingle on subscription, and the embedded
 * default JSON is emitted when the fetch yields null. No parsing or validation happens here, so a
 * malformed remote string reaches subscribers unchanged.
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

private const val FEATURE_CREATORS_CLUB_ENGAGEMENTS_POINTS_INFO = "creators_club_engagements_points_info"
/**
 * The default JSON holds one engagementsPointsInfo array. Each entry lists countries plus
 * isDistanceUnitMetric, currencySpent, pointsPerCurrencySpent, running and cycling. For example,
 * the US entry has isDistanceUnitMetric false, running 3 and cycling 2. The RU entry has
 * pointsPerCurrencySpent 1, while the other two entries have 10. A country listed in no entry,
 * such as JP, has no matching rule in this default.
 */
private const val FEATURE_CREATORS_CLUB_ENGAGEMENTS_POINTS_INFO_DEFAULT =
    "{\"engagementsPointsInfo\":[{\"countries\":[\"DE\",\"FR\",\"GB\",\"SG\",\"AU\",\"NZ\"],\"isDistanceUnitMetric\":true,\"currencySpent\":1,\"pointsPerCurrencySpent\":10,\"running\":2,\"cycling\":1},{\"countries\":[\"US\"],\"isDistanceUnitMetric\":false,\"currencySpent\":1,\"pointsPerCurrencySpent\":10,\"running\":3,\"cycling\":2},{\"countries\":[\"RU\"],\"isDistanceUnitMetric\":true,\"currencySpent\":1,\"pointsPerCurrencySpent\":1,\"running\":20,\"cycling\":10}]}"

/**
 * Identifies how many points are achieved for the given engagement level/object
 * both when using imperial and metric system of units.
 **/
class CreatorsClubEngagementsPointsInfoFlag<V> : Callable<Observable<*>> {
    override fun call(): Observable<*> {
        return if (String::class.java.isEnum) {
            val enumConstants = String::class.java.enumConstants!!
            val defaultValueIndex = enumConstants.indexOf(FEATURE_CREATORS_CLUB_ENGAGEMENTS_POINTS_INFO_DEFAULT)
            val remoteIndex = RtRemoteConfig.getValue(Int::class.java, FEATURE_CREATORS_CLUB_ENGAGEMENTS_POINTS_INFO)
            val value = if (remoteIndex == null) {
                rxSingle { fetchIntWithDefault(FEATURE_CREATORS_CLUB_ENGAGEMENTS_POINTS_INFO, defaultValueIndex) }
            } else {
                Single.just(remoteIndex)
            }
            a_2.l(
                value,
                FeatureFlagSourcesKtMapper(
                    EnumValueLookup(enumConstants, FEATURE_CREATORS_CLUB_ENGAGEMENTS_POINTS_INFO_DEFAULT)
                )
            )
        } else {
            val pointsInfo = RtRemoteConfig.getValue(String::class.java, FEATURE_CREATORS_CLUB_ENGAGEMENTS_POINTS_INFO)
            val source = if (pointsInfo == null) {
                rxSingle {
                    fetchRemoteValue(FEATURE_CREATORS_CLUB_ENGAGEMENTS_POINTS_INFO, String::class.java)
                        ?: FEATURE_CREATORS_CLUB_ENGAGEMENTS_POINTS_INFO_DEFAULT
                }
            } else {
                Single.just(pointsInfo)
            }
            source.toObservable()
        }
    }
}
