package com.dradatro.android.network.groupstatistics.data.filter

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.QueryMap

/**
 * Filter structure for event statistics
 * @property groupId       - Group dto ID
 * @property groupType     - Group dto type
 * @property startTime      - Time from which data are taken
 * @property endTime        - Time to which data are taken
 * @property isPerceivedStartDate  - Flag, if true, start date is perceived start date
 * @property eventId       - Event dto ID
 * @property eventType     - Event type
 */
class StatisticsFilter(
    @QueryMapName("group.id")
    var groupId: String? = null,

    @QueryMapName("group.type")
    var groupType: String? = null,

    @QueryMapName("start_time")
    var startTime: String? = null,

    @QueryMapName("end_time")
    var endTime: String? = null,

    @QueryMapName("is_perceived_start_date")
    var isPerceivedStartDate: String? = null,

    @QueryMapName("event.id")
    var eventId: String? = null,

    @QueryMapName("event.type")
    var eventType: String? = null,

    ) : QueryMap() {
    /**
     * This is private so that callers read the key only through getKey.
     */
    private companion object {
        const val KEY = "filter"
    }

    /**
     * "filter" is the key under which these fields are grouped. Every value is a String, so the
     * caller formats the times and the flag before setting them.
     */
    override fun getKey(): String {
        return KEY
    }
}
