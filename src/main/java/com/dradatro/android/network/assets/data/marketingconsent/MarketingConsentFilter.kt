/*
 * Filters marketing consents and needs both a language and a country, with getKey returning
 * "filter".
 */
package com.dradatro.android.network.assets.data.marketingconsent

import com.dradatro.android.network.base.data.QueryMap

data class MarketingConsentFilter(
        var language: String,
        var country: String
) : QueryMap() {
    override fun getKey(): String =
        "filter"
}
