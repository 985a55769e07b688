/*
 * Carries average and maximum heart rate, an optional trace blob, optional zones and optional
 * device details, all mapped to and from JSON by Gson annotations.
 */
package com.dradatro.android.sport.activities.network.data.features

import com.google.gson.annotations.JsonAdapter
import com.dradatro.android.network.base.annotations.JsonConverting
import com.dradatro.android.network.base.jsonadapter.ExcludeIfNullAdapterInteger
import com.dradatro.android.network.base.jsonadapter.ExcludeIfNullAdapterString

/**
 * traceAvailable is marked not to be serialized, and traceBlob uses its adapter with nullSafe
 * false, so Gson hands null values to that adapter instead of handling them itself.
 */
data class HeartRateFeatureAttributes(
    val average: Int,
    val maximum: Int,
    @JsonConverting(serialize = false) val traceAvailable: Boolean,
    @JsonAdapter(ExcludeIfNullAdapterString::class, nullSafe = false) val traceBlob: String?,
    val zones: List<Zone>?,
    val device: Device?
) : FeatureAttributes() {
    /**
     * Both heart rate bounds default to null and pass through an adapter that receives nulls
     * directly.
     */
    data class Zone(
        val name: String,
        val distance: Int,
        val duration: Int,
        @JsonAdapter(ExcludeIfNullAdapterInteger::class, nullSafe = false) val minimumHeartRate: Int? = null,
        @JsonAdapter(ExcludeIfNullAdapterInteger::class, nullSafe = false) val maximumHeartRate: Int? = null
    )

    /**
     * Every device field may be null.
     */
    data class Device(
        val name: String?,
        val version: String?,
        val protocol: String?,
        val vendor: String?
    )
}
