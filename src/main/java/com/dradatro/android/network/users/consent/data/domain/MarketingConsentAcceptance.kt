/*
 * Carries one consent decision; with Gson, version is read and written under the key mc_version,
 * and the other fields use their own names.
 */
package com.dradatro.android.network.users.consent.data.domain

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
public data class MarketingConsentAcceptance(
    val context: String,
    @SerializedName("mc_version")
    val version: String,
    val accepted: Boolean
)
