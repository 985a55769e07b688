package com.dradatro.android.network.statistics.data

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.QueryMap

/**
 * The filter of a statistics request: the users (their guids, sent as one comma separated value) and the
 * active time bounds. `groupBy` is no filter (a val, so toMap leaves it out): it is sent as `group_by`.
 */
class StatisticsFilters(
    @QueryMapName("user.guid")
    var users: List<String>? = null,

    val groupBy: String? = null,

    @QueryMapName("active_time.gt")
    var activeTimeGt: Long? = null,

    @QueryMapName("active_time.lt")
    var activeTimeLt: Long? = null
) : QueryMap() {

    override fun getKey(): String = "filter"
}
