/*
 * Heart-rate feature attributes: average and maximum rate, an optional trace blob, optional zones
 * and the recording device. Because the ExcludeIfNull adapters are registered with nullSafe =
 * false, Gson passes null values to the adapter instead of writing null itself.
 */
package com.dradatro.android.network.sport.activities.data.attributes.features

import com.google.gson.annotations.JsonAdapter
import com.dradatro.android.network.base.annotations.JsonConverting
import com.dradatro.android.network.base.jsonadapter.ExcludeIfNullAdapterInteger
import com.dradatro.android.network.base.jsonadapter.ExcludeIfNullAdapterString

data class HeartRateFeatureAttributes(
    val average: Int,
    val maximum: Int,
    @JsonConverting(serialize = false)
    val traceAvailable: Boolean,
    @JsonAdapter(value = ExcludeIfNullAdapterString::class, nullSafe = false)
    val traceBlob: String?,
    val zones: List<Zone>?,
    val device: Device?
) : FeatureAttributes() {

    /**
     * Both heart-rate bounds default to null, so a zone can be built from name, distance and
     * duration alone.
     */
    data class Zone(
        val name: String,
        val distance: Int,
        val duration: Int,
        @JsonAdapter(value = ExcludeIfNullAdapterInteger::class, nullSafe = false)
        val minimumHeartRate: Int? = null,
        @JsonAdapter(value = ExcludeIfNullAdapterInteger::class, nullSafe = false)
        val maximumHeartRate: Int? = null
    )

    /**
     * Every device field is nullable, so any of them may be absent.
     */
    data class Device(
        val name: String?,
        val version: String?,
        val protocol: String?,
        val vendor: String?
    )
}
