/*
 * Holds the member id stored for a user in one country, with each field printed on its own line.
 */
package com.dradatro.android.sqdelight

data class MemberDetails(
    val userId: String,
    val country: String,
    val memberId: String
) {
  override fun toString(): String = """
  |MemberDetails [
  |  userId: $userId
  |  country: $country
  |  memberId: $memberId
  |]
  """.trimMargin()
}
