/*
 * Holds one eligibility beacon as its UUID, major and minor numbers, and name.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonClass
import java.util.UUID

@JsonClass(generateAdapter = true)
data class EventBeaconResponse(
    val uuid: UUID,
    val major: Int,
    val minor: Int,
    val name: String,
)
