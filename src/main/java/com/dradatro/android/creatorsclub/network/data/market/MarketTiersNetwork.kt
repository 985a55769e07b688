package com.dradatro.android.creatorsclub.network.data.market

import com.google.gson.annotations.SerializedName

/**
 * Declared non-null, yet Gson leaves embedded null when the field is missing.
 */
data class MarketTiersNetwork(
        // Note: Backend returns this data in the "_embedded" root field
        @SerializedName("_embedded") val embedded: Map<String, TierNetwork>
)
