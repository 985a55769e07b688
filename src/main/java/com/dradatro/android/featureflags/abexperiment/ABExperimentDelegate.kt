/*
 * A read-only property delegate that hands back the same experiment instance, ignoring the owning
 * locator and the property.
 */
package com.dradatro.android.featureflags.abexperiment

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ABExperimentDelegate<T : ABExperiment>(private val experiment: T) :
    ReadOnlyProperty<ABExperimentLocator, T> {

    override fun getValue(thisRef: ABExperimentLocator, property: KProperty<*>): T {
        return experiment
    }
}
