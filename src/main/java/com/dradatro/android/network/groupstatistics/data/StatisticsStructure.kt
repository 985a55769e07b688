package com.dradatro.android.network.groupstatistics.data

import com.dradatro.android.network.groupstatistics.domain.Statistics

/**
 * Only the first data entry is read, and an empty list throws. Null attributes give 0, 0 and
 * false.
 */
fun StatisticsStructure.toDomainObject() : Statistics {
    return Statistics(
        (this.data.first().attributes as StatisticsAttribute?)?.totalDistance ?: 0,
        (this.data.first().attributes as StatisticsAttribute?)?.totalDuration ?: 0,
        (this.data.first().attributes as StatisticsAttribute?)?.isPerceivedStartDate ?: false
    )
}
