/*
 * Models feed posts as a closed hierarchy in which every post carries an id, an author and
 * creation and update timestamps, and each subtype adds its own payload. Because the base class is
 * sealed, a `when` over PostData can cover both subtypes without an else branch, and adding a
 * subtype makes such exhaustive expressions stop compiling until they handle it. The run-session
 * variant holds workout metrics plus photo, like and comment data, while the share variant has
 * only the common fields.
 */
package com.dradatro.android.network.newsfeed.data.model

import com.dradatro.android.network.newsfeed.data.socialfeed.model.CommentsData
import com.dradatro.android.network.newsfeed.data.socialfeed.model.LikesData
import com.dradatro.android.network.newsfeed.data.socialfeed.model.PhotoData

/**
 * The shared properties are open so each subtype can redeclare them as data class constructor
 * parameters, which puts them into the generated equals, hashCode, copy and toString.
 */
sealed class PostData(open val id: String?,
                      open val user: UserData?,
                      open val createdAt: Long,
                      open val updatedAt: Long) {
    /**
     * Metrics typed as nullable here may be absent and need null handling, whereas distance,
     * duration, calories and start time are non-null.
     */
    data class RunSessionPostData(override val id: String?,
                                  override val user: UserData?,
                                  override val createdAt: Long,
                                  override val updatedAt: Long,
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
                                  val workoutDataData: WorkoutDataData?,
                                  val photoData: PhotoData?,
                                  val likesData: LikesData?,
                                  val commentsData: CommentsData?)
        : PostData(id, user, createdAt, updatedAt)

    data class FeedSharePostData(override val id: String?,
                                 override val user: UserData?,
                                 override val createdAt: Long,
                                 override val updatedAt: Long)
        : PostData(id, user, createdAt, updatedAt)

}
