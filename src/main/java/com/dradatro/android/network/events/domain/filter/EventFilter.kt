/*
 * Holds nullable event query criteria, all null by default, for QueryMap under the key "filter".
 * Properties marked @QueryMapName carry a dotted or snake_case name such as "start_time.gte". The
 * rest have only their property name.
 */
package com.dradatro.android.network.events.domain.filter

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.QueryMap

class EventFilter(
    var id: List<String>? = null,
    @QueryMapName("owner.type") var ownerType: String? = null,
    @QueryMapName("owner.id") var ownerId: String? = null,
    var type: List<String>? = null,
    @QueryMapName("start_time.gte") var startTimeGreaterThan: Long? = null,
    @QueryMapName("end_time.gte") var endTimeGreaterThan: Long? = null,
    @QueryMapName("start_time.lte") var startTimeLowerThan: Long? = null,
    var history: Boolean? = null,
    @QueryMapName("target_app") var targetApp: String? = null,
    @QueryMapName("promotion.regions") var promotionRegion: String? = null,
    @QueryMapName("event.type") var eventType: List<String>? = null,
    var status: String? = null,
    @QueryMapName("only_with_badge") var onlyWithBadge: Boolean? = null
) : QueryMap() {

    /**
     * Returns "filter", the same value that UserStatusFilterRemote uses as its key.
     */
    override fun getKey(): String =
        KEY

    public companion object {
        const val KEY = "filter"
        const val USER_PROMOTION_VALUE = "user_region"
    }
}
