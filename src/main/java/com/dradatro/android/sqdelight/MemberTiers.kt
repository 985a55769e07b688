/*
 * Holds one tier definition for a country, with integer boundaryLow and boundaryHigh values and a
 * textual status. toString prints each field on its own line.
 */
package com.dradatro.android.sqdelight

data class MemberTiers(
    val tierId: Int,
    val country: String,
    val name: String,
    val description: String,
    val status: String,
    val boundaryLow: Int,
    val boundaryHigh: Int,
    val updatedAt: Long
) {
  override fun toString(): String = """
  |MemberTiers [
  |  tierId: $tierId
  |  country: $country
  |  name: $name
  |  description: $description
  |  status: $status
  |  boundaryLow: $boundaryLow
  |  boundaryHigh: $boundaryHigh
  |  updatedAt: $updatedAt
  |]
  """.trimMargin()
}
