/*
 * Holds a campaign's required end_date Date and optional end_text string, read through Moshi.
 */
package com.dradatro.android.latte.adidasproducts.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.Date

@JsonClass(generateAdapter = true)
data class DailyDealCampaign(
    @Json(name = "end_date") val endDate: Date,
    @Json(name = "end_text") val endText: String?,
)
