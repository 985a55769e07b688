/*
 * Holds one run session with its owner, timing, distance, speed, pulse, and nested workout, photo,
 * comment and like data, passing its id to Post.
 */
package com.dradatro.android.socialfeed.model

data class RunSession(
    val id: String?,
    val user: User?,
    val createdAt: Long,
    val updatedAt: Long,
    val sportType: Int,
    val distance: Long,
    val duration: Long,
    val staticMapUrl: String?,
    val notes: String?,
    val calories: Long,
    val pauseDuration: Long?,
    val temperature: Long?,
    val averageSpeed: Double?,
    val maxSpeed: Double?,
    val elevationGain: Long?,
    val elevationLoss: Long?,
    val startTime: Long,
    val startTimeTimezoneOffset: Long,
    val endTime: Long?,
    val endTimeTimezoneOffset: Long?,
    val pulseMax: Long?,
    val pulseAvg: Long?,
    val workoutData: WorkoutData?,
    val photos: Photos?,
    val comments: Comments?,
    var likes: Likes?
) : Post(id) {
  /**
   * The post text is the session id, not the notes.
   */
  override fun getText(): String? {
    return id
  }
}
