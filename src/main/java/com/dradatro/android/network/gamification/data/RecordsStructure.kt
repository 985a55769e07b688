package com.dradatro.android.network.gamification.data

import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.data.QueryMap
import com.dradatro.android.network.gamification.domain.Achievement
import com.dradatro.android.network.gamification.domain.RecordSession
import com.dradatro.android.network.gamification.domain.SportType
import com.dradatro.android.network.gamification.domain.Record as DomainRecord

/**
 * Attributes of a "user_record": the sport type (scope), the record (name), its value and when it
 * was achieved.
 */
class RecordsAttributes : Attributes() {
    var scope: String? = null
    var name: String? = null
    var value: String? = null
    var achievementTime: Long? = null
    var userGuid: String? = null
}

class RecordsStructure : CommunicationStructure<RecordsAttributes, Attributes, Meta, CommunicationError>()

/**
 * Which page of records: page[number] and page[size].
 */
class RecordsPagination(
    @QueryMapName("number")
    var pageNumber: Int,
    @QueryMapName("size")
    var entries: Int
) : QueryMap() {
    override fun getKey() = "page"
}

/**
 * Filter of the records: only those that count for the user's highlights (uh_only).
 */
class RecordsFilter(
    @QueryMapName("uh_only")
    var uhOnly: Boolean
) : QueryMap() {
    override fun getKey() = "filter"
}

/**
 * The records of the answer; a record with a "sample" relation was earned in that session.
 */
fun RecordsStructure.toResponse(): List<DomainRecord> = data.orEmpty().map { resource ->
    val attributes = resource.attributes
    val sessionId = Utils.getRelationshipData(resource, "sample")?.firstOrNull()?.id
    DomainRecord(
        id = resource.id,
        userGuid = attributes?.userGuid.orEmpty(),
        sportType = SportType.fromKey(attributes?.scope),
        type = Achievement.fromKey(attributes?.name),
        value = attributes?.value?.toDoubleOrNull()?.toLong() ?: 0L,
        achievedAt = attributes?.achievementTime ?: 0L,
        earned = sessionId != null,
        session = sessionId?.let { RecordSession(it) }
    )
}
