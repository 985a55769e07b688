/*
 * Holds a user's point total, tier id and progress toward the next level for one country. All six
 * fields are non-null.
 */
package com.dradatro.android.sqdelight

data class MemberStatus(
    val userId: String,
    val country: String,
    val totalPoints: Float,
    val nextLevelPoints: Float,
    val nextLevelCompletionPercentage: Float,
    val tierId: Int
) {
  override fun toString(): String = """
  |MemberStatus [
  |  userId: $userId
  |  country: $country
  |  totalPoints: $totalPoints
  |  nextLevelPoints: $nextLevelPoints
  |  nextLevelCompletionPercentage: $nextLevelCompletionPercentage
  |  tierId: $tierId
  |]
  """.trimMargin()
}
