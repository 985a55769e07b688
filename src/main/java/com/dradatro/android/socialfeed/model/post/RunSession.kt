/*
 * Run session post for the social feed: an immutable record of one workout with its author,
 * timing, distance, optional route and map, health readings, training plan and workout details,
 * photos, and the comments and likes shown with it. It passes postId to Post and reports the same
 * value as its item id.
 */
package com.dradatro.android.socialfeed.model.post

import com.dradatro.android.socialfeed.model.User
import com.dradatro.android.socialinteractions.model.comments.Comments
import com.dradatro.android.socialinteractions.model.likes.Likes

data class RunSession(
    val postId: String,

    val user: User,
    val createdAt: Long,
    val updatedAt: Long,
    val sportType: Int,
    val distance: Long,
    val duration: Long,
    val durationPerKm: Long,
    val encodedTrace: String?,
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
    val currentTrainingPlanState: TrainingPlanState?,

    val photos: Photos,

    val comments: Comments,
    val likes: Likes,

    val creationApplicationId: String,
    val partnerAccountName: String?,

    val showDivider: Boolean
) : Post(postId) {

    override fun getItemId(): String = postId

    /**
     * Returns a data-class copy that differs only in showDivider, so the original post is left
     * unchanged.
     */
    override fun hideDivider(): Post {
        return copy(showDivider = false)
    }
}
