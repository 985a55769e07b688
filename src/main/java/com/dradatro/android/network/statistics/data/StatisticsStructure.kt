package com.dradatro.android.network.statistics.data

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.statistics.domain.Statistics
import com.dradatro.android.network.statistics.domain.StatisticsMetrics

/**
 * A statistics answer: one statistics resource per user and sport type.
 */
class StatisticsStructure : CommunicationStructure<StatisticsAttributes, Attributes, Meta, CommunicationError>(true)

/**
 * Each resource becomes a Statistics; a resource whose metric is neither distance nor duration is left out.
 */
fun StatisticsStructure.toDomainObject(): List<Statistics> = data.orEmpty().mapNotNull { resource ->
    val attributes = resource.attributes as StatisticsAttributes
    val metric = when (attributes.metric?.lowercase()) {
        "distance" -> StatisticsMetrics.DISTANCE
        "duration" -> StatisticsMetrics.DURATION
        else -> return@mapNotNull null
    }
    Statistics(
        id = resource.id,
        userGuid = attributes.userGuid ?: "",
        sportType = attributes.sportTypeId,
        count = attributes.count,
        totalDistance = attributes.totalDistance,
        totalDuration = attributes.totalDuration,
        metric = metric
    )
}
