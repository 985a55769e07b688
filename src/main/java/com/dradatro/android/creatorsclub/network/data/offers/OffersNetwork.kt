package com.dradatro.android.creatorsclub.network.data.offers

import com.google.gson.annotations.SerializedName

/**
 * When the JSON has no `_embedded` key, `embedded` is null, not an empty list.
 */
data class OffersNetwork(
    @SerializedName("_embedded") val embedded: OffersDetailsNetwork?,
    val page: Page
)
