/*
 * Holds one market engagement record as an immutable value. Points may be null, and toString
 * prints every field on its own line.
 */
package com.dradatro.android.sqdelight

data class MarketEngagements(
    val country: String,
    val engagementId: Int,
    val type: String,
    val points: Float?,
    val updatedAt: Long
) {
  override fun toString(): String = """
  |MarketEngagements [
  |  country: $country
  |  engagementId: $engagementId
  |  type: $type
  |  points: $points
  |  updatedAt: $updatedAt
  |]
  """.trimMargin()
}
