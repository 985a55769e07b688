/*
 * Voucher payload; only token is required, and refreshInterval and metadata default when absent
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventVoucherResponse(
  val token: String,
  val type: Int?,
  val refreshInterval: Int? = null,
  @Json(name = "meta")
  val metadata: Map<String, Any> = emptyMap()
)
