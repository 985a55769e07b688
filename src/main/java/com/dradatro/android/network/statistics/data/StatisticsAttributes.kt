package com.dradatro.android.network.statistics.data

import com.dradatro.android.network.base.data.Attributes

/**
 * The totals of one user and sport type. `metric` names the total that counts for the sport type
 * ("distance" or "duration").
 */
class StatisticsAttributes(
    val userGuid: String? = null,
    val sportTypeId: Int = 0,
    val count: Int = 0,
    val totalDistance: Long = 0,
    val totalDuration: Long = 0,
    val metric: String? = null
) : Attributes()
