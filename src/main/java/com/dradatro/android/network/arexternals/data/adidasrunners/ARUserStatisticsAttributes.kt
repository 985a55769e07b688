/*
 * Holds a user's total distance, running event count and points as one kind of
 * StatisticsAttributes.
 */
package com.dradatro.android.network.arexternals.data.adidasrunners

import com.dradatro.android.network.arexternals.data.StatisticsAttributes

data class ARUserStatisticsAttributes(
    var totalDistance: Int,
    var runningEventCount: Int,
    var totalAdidasRunnersPoints: Int,
) : StatisticsAttributes()
