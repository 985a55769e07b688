package com.dradatro.android.network.assets.data.marketingconsent

import com.google.gson.annotations.SerializedName
import com.dradatro.android.network.base.data.Attributes

/**
 * Contains information about a marketing consent resource.
 */
data class MarketingConsentAttributes(
    @SerializedName("mcd_version") val version: String,
    @SerializedName("localized_text") val localizedText: String,
    @SerializedName("localized_text_long") val localizedTextLong: String? = null,
    @SerializedName("covered_marketing_consents") val consents: List<MarketingConsent>,
    val language: String? = null,
    val country: String? = null
) : Attributes() {
    /**
     * Identifies a covered consent by its context and version.
     */
    data class MarketingConsent(
        val context: String,
        @SerializedName("mc_version") val version: String
    )
}
