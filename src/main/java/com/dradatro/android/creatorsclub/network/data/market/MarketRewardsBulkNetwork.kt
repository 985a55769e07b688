package com.dradatro.android.creatorsclub.network.data.market

import com.google.gson.annotations.SerializedName

data class MarketRewardsBulkNetwork(
        // Note: Backend returns this data in the "_embedded" root field
        @SerializedName("_embedded") val embedded: Map<String, MarketRewardsNetwork>
)
