/*
 * Defines A/B experiments whose flags are read from remote config. The private `remote` helper
 * builds each flag so that a cached remote value is used when present and a fetched one otherwise.
 * Each experiment instance is added to the locator's `experiments` list when its delegate is
 * built.
 */
package com.dradatro.android.results.features.featureflags

import com.dradatro.android.featureflags.DefaultFeatureFlag
import com.dradatro.android.featureflags.FeatureFlag
import com.dradatro.android.featureflags.createFeatureFlag
import com.dradatro.android.featureflags.abexperiment.ABExperiment
import com.dradatro.android.featureflags.abexperiment.ABExperimentDelegate
import com.dradatro.android.featureflags.abexperiment.ABExperimentLocator
import com.dradatro.android.remoteconfig.RtRemoteConfig
import com.dradatro.android.remoteconfig.firebase.fetchRemoteValue
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

/**
 * Builds a feature flag from a remote config value: the cached value is used when present,
 * otherwise it is fetched. Enum values are stored remotely as their index.
 */
private inline fun <reified T : Any> remote(key: String, default: T): DefaultFeatureFlag<T> =
    createFeatureFlag(
        Observable.defer {
            // Inside `defer`, the cache check and any fetch run again on each subscription. Enum
            // flags are stored remotely as an Int index, so the default is turned into its
            // position: for constants A, B, C with default B, `defaultIndex` is 1.
            if (T::class.java.isEnum) {
                val constants = T::class.java.enumConstants!!
                val defaultIndex = constants.indexOf(default)
                val cached = RtRemoteConfig.getValue(Int::class.java, key)
                val single = if (cached == null) {
                    // A null fetch result falls back to the default's index, which later maps back
                    // to the default constant.
                    rxSingle { fetchRemoteValue(key, Int::class.javaObjectType) ?: defaultIndex }
                } else {
                    Single.just(cached)
                }
                // An index outside the constants, such as 5 for three constants, gives null from
                // `getOrNull` and so yields the default.
                single.map { constants.getOrNull(it) ?: default }.toObservable()
            } else {
                val cached = RtRemoteConfig.getValue(T::class.java, key)
                (if (cached == null) {
                    // Non-enum flags are read directly as `T`, with a null fetch result replaced
                    // by the default.
                    rxSingle { fetchRemoteValue(key, T::class.java) ?: default }
                } else {
                    Single.just(cached)
                }).toObservable()
            }
        },
        default,
        T::class.java
    )

object ABExperiments : ABExperimentLocator() {

    class TrainingPlanSuggestion : ABExperiment() {

        /**
         * Shows a teal dot for a suggestion
         */
        val tealDot: FeatureFlag<Boolean> by remote("tp_suggestion_teal_dot", false)

        /**
         * Hides the training plan suggestion
         */
        val noSuggestion: FeatureFlag<Boolean> by remote("tp_suggestion_hide_suggestion", false)
    }

    // The experiment is registered before it is wrapped, so it is in `experiments` once this
    // delegate is created.
    val trainingPlanSuggestion by TrainingPlanSuggestion().let<TrainingPlanSuggestion, ABExperimentDelegate<TrainingPlanSuggestion>> {
        experiments.add(it)
        ABExperimentDelegate(it)
    }

    class TrainingPlanSuggestion2 : ABExperiment() {

        /**
         * Uses the suggested plan on the plan tab (control: false)
         */
        val variant: FeatureFlag<Boolean> by remote("tp_suggestion_2_variant", false)
    }

    // Same registration steps as the first experiment.
    val trainingPlanSuggestion2 by TrainingPlanSuggestion2().let<TrainingPlanSuggestion2, ABExperimentDelegate<TrainingPlanSuggestion2>> {
        experiments.add(it)
        ABExperimentDelegate(it)
    }
}
