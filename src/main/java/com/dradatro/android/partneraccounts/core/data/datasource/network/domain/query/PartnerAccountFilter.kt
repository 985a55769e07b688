/*
 * Holds the filter for partner account queries, mapping each property to a query name such as
 * updated_at.gt; getKey reports the constant filter as this map's key.
 */
package com.dradatro.android.partneraccounts.core.data.datasource.network.domain.query

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.QueryMap

class PartnerAccountFilter(
    @QueryMapName("type") var type: String = "external_partner_info_surrogate",
    @QueryMapName("unscoped") var unscoped: Boolean? = null,
    @QueryMapName("updated_at.gt") var updatedAt: Long
) : QueryMap() {

    override fun getKey(): String {
        return KEY
    }

    companion object {
        const val KEY = "filter"
    }
}
