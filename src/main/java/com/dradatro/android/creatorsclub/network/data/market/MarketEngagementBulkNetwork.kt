package com.dradatro.android.creatorsclub.network.data.market

import com.google.gson.annotations.SerializedName

/**
 * Gson skips Kotlin null checks, so embedded can be null if absent.
 */
data class MarketEngagementBulkNetwork(
        // Note: Backend returns this data in the "_embedded" root field
        @SerializedName("_embedded") val embedded: Map<String, MarketEngagementNetwork>
)
