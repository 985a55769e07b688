/*
 * Holds one event location; spotId, id and name are required, and every other field may be null.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonClass
import java.util.UUID

/**
 * beaconUuid is a java.util.UUID, so converting it needs a UUID-capable adapter.
 */
@JsonClass(generateAdapter = true)
data class EventLocation(
    val spotId: String,
    val id: Long,
    val adidasStoreId: String?,
    val name: String,
    val beaconUuid: UUID?,
    val detectionRadiusInM: Double?,
    val address: String?,
    val zip: String?,
    val state: String?,
    val phone: String?,
    val coordinates: EventCoordinateResponse?,
    val country: String?,
    val city: String?,
    val timezoneOffset: Int?,
    val type: Int?
)
