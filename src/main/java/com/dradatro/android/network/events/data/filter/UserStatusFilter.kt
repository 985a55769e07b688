/*
 * Holds a challenge event id and a status as a QueryMap; its key, filter, equals EventFilter.KEY
 * but is declared separately.
 */
package com.dradatro.android.network.events.data.filter

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.QueryMap

class UserStatusFilter(
    @QueryMapName("challenge_event.id")
    var id: String? = null,
    @QueryMapName("status")
    var status: String? = null
) : QueryMap() {
    override fun getKey(): String =
        KEY

    companion object {
        const val KEY = "filter"
    }
}
