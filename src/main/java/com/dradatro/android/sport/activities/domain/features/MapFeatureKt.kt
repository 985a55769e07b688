package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.GpsTraceBinaryEncoder
import com.dradatro.android.sport.activities.domain.GpsTraceItem
import com.dradatro.android.sport.activities.network.data.features.MapFeatureAttributes

internal fun MapFeatureAttributes.toDomain(): MapFeature = MapFeature(
        encodedTrace = encodedTrace,
        traceAvailable = traceAvailable,
        startLatitude = startLatitude,
        startLongitude = startLongitude
)

/**
 * The trace is binary-encoded and then turned into Base64 text. A null list leaves traceBlob null,
 * but an empty list is still encoded.
 */
fun MapFeature.toAttributes(gpsTrace: List<GpsTraceItem>?) = MapFeatureAttributes(
    encodedTrace = encodedTrace,
    traceAvailable = traceAvailable,
    startLatitude = startLatitude,
    startLongitude = startLongitude,
    traceBlob = gpsTrace?.let { GpsTraceBinaryEncoder.run { base64Encoder.encodeToString(encodeTrace(it)) } }
)
