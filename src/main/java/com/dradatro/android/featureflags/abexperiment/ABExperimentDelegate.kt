package com.dradatro.android.featureflags.abexperiment

import com.dradatro.android.results.features.featureflags.ABExperiments
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Every read returns the one experiment instance passed in, typed as T.
 */
class ABExperimentDelegate<T : ABExperiment>(experiment: ABExperiments.TrainingPlanSuggestion) :
    ReadOnlyProperty<ABExperimentLocator, T> {
    private val experiment = experiment as T

    override fun getValue(thisRef: ABExperimentLocator, property: KProperty<*>): T {
        return experiment
    }
}
