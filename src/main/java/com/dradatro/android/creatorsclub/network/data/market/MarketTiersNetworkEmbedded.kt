/*
 * Gson maps the JSON keys "0" to "3" onto four nullable tiers, and getTiers returns them in key
 * order, keeping nulls.
 */
package com.dradatro.android.creatorsclub.network.data.market

import com.google.gson.annotations.SerializedName

data class MarketTiersNetworkEmbedded(
    @field:SerializedName("0") val tier0: TierNetwork?,
    @field:SerializedName("1") val tier1: TierNetwork?,
    @field:SerializedName("2") val tier2: TierNetwork?,
    @field:SerializedName("3") val tier3: TierNetwork?,
) {
    fun getTiers() = listOf(tier0, tier1, tier2, tier3)
}
