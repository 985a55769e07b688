/*
 * Optional filter criteria for a sport activities request, as a QueryMap keyed "filter" in which
 * each field is tagged with its own query name and defaults to null.
 */
package com.dradatro.android.sport.activities.network

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.QueryMap

data class SportActivitiesFilter(
    @field:QueryMapName("~sport_type_group") val sportTypeGroup: String? = null,
    @field:QueryMapName("start_time.gte") val startTimeGreaterThanEqual: Long? = null,
    @field:QueryMapName("updated_at.gte") val updatedTimeGreaterThanEqual: Long? = null,
    @field:QueryMapName("unscoped") val unscoped: Boolean? = null,
) : QueryMap() {
    override fun getKey(): String =
        "filter"

    companion object {
        /**
         * Every field here is null, so this instance sets no criteria.
         */
        val EMPTY = SportActivitiesFilter()
    }
}
