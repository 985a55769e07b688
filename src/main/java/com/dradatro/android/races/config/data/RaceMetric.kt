/*
 * Kind of quantity a race goal measures, with UNDEFINED as a third option.
 */
package com.dradatro.android.races.config.data

enum class RaceMetric {
    DISTANCE,
    DURATION,
    UNDEFINED
}
