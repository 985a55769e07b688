/*
 * Holds a height value, whether it is the default, and whether it is metric.
 */
package com.dradatro.android.results.features.fitnesstest.questions.view.usermeasurements

data class HeightData(
    val height: Float,
    val isDefaultHeight: Boolean,
    val isMetric: Boolean,
)
