package com.lorvidex.events.model.gateway

/**
 * Geographic position, serialized as a [longitude, latitude] array
 */
data class Position(
    val longitude: Double,
    val latitude: Double
)
