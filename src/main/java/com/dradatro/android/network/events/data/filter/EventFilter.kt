/*
 * Describes event query criteria as a QueryMap reported under the key filter, with every property
 * left null unless set.
 */
package com.dradatro.android.network.events.data.filter

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.QueryMap

class EventFilter(
    var id: List<String>? = null,
    @QueryMapName("owner.type")
    var ownerType: String? = null,
    @QueryMapName("owner.id")
    var ownerId: String? = null,
    var type: List<String>? = null,
    @QueryMapName("start_time.gte")
    var startTimeGreaterThan: Long? = null,
    @QueryMapName("end_time.gte")
    var endTimeGreaterThan: Long? = null,
    @QueryMapName("start_time.lte")
    var startTimeLowerThan: Long? = null,
    var history: Boolean? = null,
    @QueryMapName("target_app")
    var targetApp: String? = null,
    @QueryMapName("promotion.regions")
    var promotionRegion: String? = null
) : QueryMap() {
    /**
     * Returns the companion KEY, so every EventFilter instance reports the same key.
     */
    override fun getKey(): String =
        KEY

    companion object {
        /**
         * Declared const, so the key is a compile-time string usable without an instance.
         */
        const val KEY = "filter"

        const val USER_PROMOTION_VALUE = "user_region"
    }
}
