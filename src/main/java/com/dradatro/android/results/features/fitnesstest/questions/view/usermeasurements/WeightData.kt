/*
 * Immutable weight snapshot: the value, whether it is still the default, and the kilogram flag.
 */
package com.dradatro.android.results.features.fitnesstest.questions.view.usermeasurements

data class WeightData (val weight: Float, val isDefaultWeight: Boolean, val isKilogram: Boolean)
