/*
 * Gson-mapped pair of Long bounds, start and end, that a Promotion carries as its timeframe.
 */
package com.dradatro.android.dynamicpaywall.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Timeframe(
    @SerializedName("start")
    val start: Long,
    @SerializedName("end")
    val end: Long
)
