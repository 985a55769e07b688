/*
 * Holds one stored user row with its optional active and dirty flags, printed as an indented
 * multi-line block.
 */
package com.dradatro.android.user2.persistence

data class User (
  val userId: String,
  val isActive: Boolean?,
  val isDirty: Boolean?
) {
  override fun toString(): String = """
  |User [
  |  userId: $userId
  |  isActive: $isActive
  |  isDirty: $isDirty
  |]
  """.trimMargin()
}
