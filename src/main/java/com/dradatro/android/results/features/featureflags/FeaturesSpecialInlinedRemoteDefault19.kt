/*
 * Reads the "onboarding_questionnaire_other_text_entry_enabled" Boolean flag and hands it out as
 * an Observable of one item that then completes. The order of precedence is fixed: a non-null
 * value from RtRemoteConfig comes first, then the awaited fetchRemoteValue result, then the
 * constructor default. The lookup happens inside call(), while the fetch waits for subscription.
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

class FeaturesSpecialInlinedRemoteDefault19<V>(private val value: Boolean) : Callable<Observable<Boolean>> {
    override fun call(): Observable<Boolean> {
        if (Boolean::class.javaObjectType.isEnum) {
            val enumConstants = Boolean::class.javaObjectType.enumConstants!!
            val index = enumConstants.indexOf(value)
            val cached = RtRemoteConfig.getValue(Int::class.java, "onboarding_questionnaire_other_text_entry_enabled")
            return a_2.l(if (cached == null) {
                rxSingle {
                    fetchRemoteValue("onboarding_questionnaire_other_text_entry_enabled", Int::class.javaObjectType) ?: index
                }
            } else {
                Single.just(cached)
            }, FeatureFlagSourcesKtMapper {
                enumConstants.getOrNull(it) ?: value
            })
        } else {
            // For example, with a default of false, a lookup giving true emits true at once, while
            // a null lookup followed by a null fetch emits false.
            val cached = RtRemoteConfig.getValue(Boolean::class.javaObjectType, "onboarding_questionnaire_other_text_entry_enabled")
            return if (cached == null) {
                rxSingle {
                    fetchRemoteValue("onboarding_questionnaire_other_text_entry_enabled", Boolean::class.javaObjectType) ?: value
                }
            } else {
                Single.just(cached)
            }.toObservable()
        }
    }
}
