/*
 * Gson shape of the remote paywall JSON. applyRemoteConfig rewrites its var fields in place, and
 * the JSON key post_workout_frequency fills postActivityFrequency.
 */
package com.dradatro.android.dynamicpaywall.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class JsonPaywallData(
    @SerializedName("default_skus") val defaultSkus: List<String>,
    @SerializedName("highlight_sku") var highlightSku: String,
    @SerializedName("app_start_frequency") var appStartFrequency: Int = 0,
    @SerializedName("post_workout_frequency") var postActivityFrequency: Int = 0,
    @SerializedName("promotion") var promotion: Promotion?
)
