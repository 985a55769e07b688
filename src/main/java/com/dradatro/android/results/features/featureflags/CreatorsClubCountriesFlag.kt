/*
 * Supplies the countries where Creators Club is shown, emitted once as a comma-separated String of
 * two-letter country codes. A value already held by RtRemoteConfig is wrapped with Single.just. If
 * that value is null, a remote fetch runs inside rxSingle, and the built-in list is used when the
 * fetch also yields null. The resulting Single is turned into an Observable. The string is not
 * split here, so subscribers receive it as a single string.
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

private const val FEATURE_CREATORS_CLUB_COUNTRIES = "feature_RES5508_creators_club_countries"
/**
 * Fallback emitted only when both the held value and the fetched value are null. Codes are
 * separated by commas with no spaces.
 */
private const val FEATURE_CREATORS_CLUB_COUNTRIES_DEFAULT =
    "US,GB,DE,FR,RU,JP,CA,CO,AU,NZ,SG,AR,MX,BR,TR,CL,PE,ES,NL,PL,AT,PT,CZ,GR,IN,IT,AE,SE,DK,FI,NO,SK,CH,IE,BE,OM,BH,KW,ZA,IL,SA,QA,EC"

/**
 * Identifies the list of countries as strings in which Creators Club must be shown
 **/
class CreatorsClubCountriesFlag<V> : Callable<Observable<*>> {
    override fun call(): Observable<*> {
        return if (String::class.java.isEnum) {
            val enumConstants = String::class.java.enumConstants!!
            val defaultValueIndex = enumConstants.indexOf(FEATURE_CREATORS_CLUB_COUNTRIES_DEFAULT)
            val remoteIndex = RtRemoteConfig.getValue(Int::class.java, FEATURE_CREATORS_CLUB_COUNTRIES)
            val value = if (remoteIndex == null) {
                rxSingle { fetchIntWithDefault(FEATURE_CREATORS_CLUB_COUNTRIES, defaultValueIndex) }
            } else {
                Single.just(remoteIndex)
            }
            a_2.l(
                value,
                FeatureFlagSourcesKtMapper(EnumValueLookup(enumConstants, FEATURE_CREATORS_CLUB_COUNTRIES_DEFAULT))
            )
        } else {
            val countries = RtRemoteConfig.getValue(String::class.java, FEATURE_CREATORS_CLUB_COUNTRIES)
            // The fetch inside rxSingle runs per subscription, so each subscriber to a source
            // built here triggers its own fetch.
            val source = if (countries == null) {
                rxSingle {
                    fetchRemoteValue(FEATURE_CREATORS_CLUB_COUNTRIES, String::class.java)
                        ?: FEATURE_CREATORS_CLUB_COUNTRIES_DEFAULT
                }
            } else {
                Single.just(countries)
            }
            source.toObservable()
        }
    }
}
