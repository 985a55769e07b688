package com.dradatro.android.results.features.statistics.compact.data

/**
 * Defines the type of the timeframe: Primary or Comparison.
 *
 * @property Primary - Chosen Timeframe of data to show
 * @property Comparison - Second optional Timeframe of data to be compared with
 */
sealed class StatisticTimeframeType {
    /**
     * Singleton objects, so identity comparison is enough to tell the two types apart.
     */
    object Primary : StatisticTimeframeType()
    object Comparison : StatisticTimeframeType()
}
