/*
 * Gson-mapped statistics for an HDC, with both parts null when absent; @Keep stops shrinking from
 * renaming these reflected fields.
 */
package com.dradatro.android.network.hdc.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dradatro.android.network.base.jsonadapter.JsonSerializable

@Keep
data class HDCStatistics(val activities: HDCActivities? = null,
                         @SerializedName("social_connections") val socialConnections: HDCSocialConnections? = null) : JsonSerializable()
