/*
 * Gives the QueryMap base an optional string list and returns the constant KEY from getKey.
 */
package com.dradatro.android.network.events.domain.fields

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.QueryMap

class EventUserStatusFields(
        @field:QueryMapName("race_event_surrogate") var fields: List<String>? = null
) : QueryMap() {

    companion object {
        const val KEY = "fields"
    }

    override fun getKey(): String =
        KEY
}
