/*
 * Pairs each unit system with an integer value: metric 0, imperial 1.
 */
package com.dradatro.android.userprofile.data

enum class MetricUnit(val value: Int) {
    METRIC(0),
    IMPERIAL(1)
}
