/*
 * Maps an HDC response to an HDCInfo, reading only its first resource and throwing unless it is a
 * data_transfer_approval.
 */
package com.dradatro.android.network.hdc.data

import com.dradatro.android.network.hdc.EmptyDataException
import com.dradatro.android.network.hdc.InvalidDataException

/**
 * Throws if the data inside HDCStructure is empty or not a data transfer approval.
 */
internal fun HDCStructure.toDomainObject(): HDCInfo {
    // Null and empty lists both throw, so first() below cannot fail.
    if (data.isNullOrEmpty()) {
        throw EmptyDataException()
    }

    val resource = data.first()
    // Resources after the first are never examined.
    if (resource.type != "data_transfer_approval") {
        throw InvalidDataException()
    }

    val id = resource.id
    val attributes = resource.attributes

    val state = attributes.lastState
    val newActionPossibleAt = attributes.lastStateAt
    val dataDeadline = attributes.dataDeadline
    val deletionDeadline = attributes.deletionDeadline
    // Safe calls yield null for any figure whose statistics or nested part is missing, rather than
    // throwing.
    val activityCount = attributes.statistics?.activities?.count
    val activityDuration = attributes.statistics?.activities?.duration
    val connectionCount = attributes.statistics?.socialConnections?.count

    val additionalApprovalRequired = attributes.constraints?.additionalApprovalRequired

    return HDCInfo(id, state, newActionPossibleAt, dataDeadline, deletionDeadline, activityCount, activityDuration, connectionCount, additionalApprovalRequired)
}
