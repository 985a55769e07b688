/*
 * Models two kinds of newsfeed post as variants of one sealed type, each carrying its author,
 * creation and update times, and likes and comments data. Because the type is sealed, an
 * exhaustive when over a post must cover both variants.
 */
package com.dradatro.android.network.newsfeed.model

import com.dradatro.android.network.newsfeed.model.comments.CommentsData
import com.dradatro.android.network.newsfeed.model.feedshare.FeedShareState
import com.dradatro.android.network.newsfeed.model.likes.LikesData

/**
 * Adding a variant makes every exhaustive when over PostData fail to compile until it handles the
 * new case.
 */
sealed class PostData {
    /**
     * No argument has a default, so every value must be passed. Photo, likes and comments data are
     * non-null here, unlike in the feed-share variant, while many session metrics are nullable.
     */
    data class RunSessionPostData(
        val id: String,
        val user: UserData,
        val createdAt: Long,
        val updatedAt: Long,
        val sportType: Int,
        val distance: Long,
        val duration: Long,
        val durationPerKm: Long,
        val staticMapUrl: String?,
        val notes: String?,
        val calories: Long,
        val pauseDuration: Long?,
        val temperature: Long?,
        val encodedTrace: String?,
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
        val currentTrainingPlanStateData: TrainingPlanStateData?,
        val photoData: PhotoData,
        val likesData: LikesData,
        val commentsData: CommentsData,
        val creationApplicationId: String
    ) : PostData()

    /**
     * Fields from content onward default to null, so a post can be built from the first seven
     * values alone. Its likes and comments data may be absent.
     */
    data class FeedSharePostData(
        val id: String,
        val user: UserData,
        val createdAt: Long,
        val updatedAt: Long,
        val expectedPhotoCount: Int,
        val state: FeedShareState?,
        val version: Int,
        val content: String? = null,
        val detailViewDeepLink: String? = null,
        val values: Map<String, String>? = null,
        val likesData: LikesData? = null,
        val commentsData: CommentsData? = null
    ) : PostData()
}
