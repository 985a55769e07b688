/*
 * Holds one key and its optional value stored for a user, printed as an indented block.
 */
package com.dradatro.android.user2.persistence

data class UserProperty (
  val userId: String,
  val value_: String?,
  val key: String
) {
  override fun toString(): String = """
  |UserProperty [
  |  userId: $userId
  |  value_: $value_
  |  key: $key
  |]
  """.trimMargin()
}
