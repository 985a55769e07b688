/*
 * Row tying a key and nullable value to a user id and numeric id; toString labels the id "_id".
 */
package com.dradatro.android.properties

data class UserDependentProperty (
  val id: Long,
  val userId: String,
  val key: String,
  val value: String?
) {
  override fun toString(): String = """
  |UserDependentProperty [
  |  _id: $id
  |  userId: $userId
  |  key: $key
  |  value: $value
  |]
  """.trimMargin()
}
