/*
 * A database row for a user's workout list, with its version, sync flags (uploaded, updated
 * locally, invalid) and timestamps.
 */
package com.dradatro.android.results.features.bookmarkedworkouts

data class WorkoutList(
  val uuid: String,
  val version: Long,
  val userId: String,
  val isUploaded: Boolean,
  val isUpdatedLocally: Boolean,
  val isInvalid: Boolean,
  val createdAt: Long,
  val updatedAt: Long,
  val deletedAt: Long?
) {
  /**
   * trimMargin removes each line's indent up to "|", giving one field per line.
   */
  override fun toString(): String = """
  |WorkoutList [
  |  uuid: $uuid
  |  version: $version
  |  userId: $userId
  |  isUploaded: $isUploaded
  |  isUpdatedLocally: $isUpdatedLocally
  |  isInvalid: $isInvalid
  |  createdAt: $createdAt
  |  updatedAt: $updatedAt
  |  deletedAt: $deletedAt
  |]
  """.trimMargin()
}
