package com.dradatro.android.network.sport.activities.data.attributes.features

import com.dradatro.android.network.base.annotations.JsonConverting

/**
 * Only encodedTrace and traceAvailable carry serialize = false. traceBlob is the one nullable
 * field.
 */
data class MapFeatureAttributes(
    @field:JsonConverting(serialize = false) val encodedTrace: String,
    @field:JsonConverting(serialize = false) val traceAvailable: Boolean,
    val startLatitude: Double,
    val startLongitude: Double,
    val traceBlob: String?,
) : FeatureAttributes()
