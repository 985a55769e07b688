/*
 * Wraps a statistics response and turns it into a domain Statistics. Only the first data entry is
 * read, with its attributes cast to StatisticsAttribute.
 */
package com.dradatro.android.network.groupstatistics.data

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.groupstatistics.domain.Statistics

/**
 * A statistics answer: a list of statistics resources, of which the app reads the first.
 */
class StatisticsStructure : CommunicationStructure<StatisticsAttribute, Attributes, Meta, CommunicationError>(true)

fun StatisticsStructure.toDomainObject() : Statistics {
    /**
     * Each field falls back to 0 or false when the first entry has null attributes, while an empty
     * data list makes first() throw NoSuchElementException.
     */
    return Statistics(
        (this.data.first().attributes as StatisticsAttribute?)?.totalDistance ?: 0,
        (this.data.first().attributes as StatisticsAttribute?)?.totalDuration ?: 0,
        (this.data.first().attributes as StatisticsAttribute?)?.isPerceivedStartDate ?: false
    )
}
