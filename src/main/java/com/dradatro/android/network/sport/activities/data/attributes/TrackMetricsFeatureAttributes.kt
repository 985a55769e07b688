/*
 * Carries track metrics as one kind of sport activity feature attributes; distance and both
 * averages are non-null, and the other values are nullable.
 */
package com.dradatro.android.network.sport.activities.data.attributes

import com.google.gson.annotations.SerializedName

data class TrackMetricsFeatureAttributes(
    val distance: Float,
    val averageSpeed: Float,
    val averagePace: Float,
    val maxSpeed: Float?,
    val elevationGain: Int?,
    val elevationLoss: Int?,
    val surface: Surface?
) : SportActivityFeaturesAttributes() {

    /**
     * Gson reads and writes each surface as its lowercase name, such as "trail".
     */
    enum class Surface {
        @SerializedName("road")
        Road,

        @SerializedName("trail")
        Trail,

        @SerializedName("offroad")
        Offroad,

        @SerializedName("mixed")
        Mixed,

        @SerializedName("beach")
        Beach,
    }
}
