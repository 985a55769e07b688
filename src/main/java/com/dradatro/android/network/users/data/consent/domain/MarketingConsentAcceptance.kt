/*
 * One consent decision of context, accepted flag and version, where Gson maps version to the JSON
 * key mc_version.
 */
package com.dradatro.android.network.users.data.consent.domain

import com.google.gson.annotations.SerializedName

data class MarketingConsentAcceptance(
    val context: String,
    @SerializedName("mc_version") val version: String,
    val accepted: Boolean
)
