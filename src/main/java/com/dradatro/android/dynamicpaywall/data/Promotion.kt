/*
 * Holds one promotion parsed by Gson from JSON: offered SKUs, the SKU to highlight, and its
 * Timeframe.
 */
package com.dradatro.android.dynamicpaywall.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Promotion(
    @SerializedName("skus")
    var skus: List<String>,
    @SerializedName("highlight_sku")
    var highlightSku: String,
    @SerializedName("timeframe")
    val timeframe: Timeframe
)
