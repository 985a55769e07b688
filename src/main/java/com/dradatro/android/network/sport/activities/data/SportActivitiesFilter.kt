/*
 * Holds the optional filter parameters for listing sport activities, grouped under the "filter"
 * key. Each property's annotation gives its query name, for example start_time.gte for a lower
 * bound on start time.
 */
package com.dradatro.android.network.sport.activities.data

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.QueryMap

data class SportActivitiesFilter(
    @QueryMapName("~sport_type_group")
    var sportTypeGroup: String? = null,
    @QueryMapName("start_time.gte")
    var startTimeGreaterThanEqual: Long? = null,
    @QueryMapName("updated_at.gte")
    var updatedTimeGreaterThanEqual: Long? = null,
    @QueryMapName("unscoped")
    var unscoped: Boolean? = null,
) : QueryMap() {
    override fun getKey() = "filter"
}
