/*
 * Holds the attributes of one statistics resource: the totals, the time window, the
 * perceived-start flag, optional timestamps and a version.
 */
package com.dradatro.android.network.groupstatistics.data

import com.dradatro.android.network.base.data.Attributes

class StatisticsAttribute(
    val totalDistance: Long,
    val totalDuration: Long,
    val isPerceivedStartDate: Boolean,
    val startTime: Long,
    val endTime: Long,
    val createdAt: Long? = null,
    val updatedAt: Long? = null,
    val deletedAt: Long? = null,
    val version: Long
) : Attributes()
