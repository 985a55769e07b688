/*
 * Models feed posts as a closed set of two variants that share an id, author and two timestamps,
 * so a when over PostData can cover every case.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed.model

/**
 * The base properties are open so each subclass redeclares them in its own constructor, which puts
 * them into that data class's equals, hashCode and copy.
 */
sealed class PostData(
    open val id: String?,
    open val user: UserData?,
    open val createdAt: Long,
    open val updatedAt: Long
) {
    /**
     * Holds nothing beyond the shared fields.
     */
    data class FeedSharePostData(
        override val id: String?,
        override val user: UserData?,
        override val createdAt: Long,
        override val updatedAt: Long
    ) : PostData(id, user, createdAt, updatedAt)

    /**
     * Only the nullable fields may be missing; sportType, distance, calories and the other
     * non-null values must always be supplied.
     */
    data class RunSessionPostData(
        override val id: String?,
        override val user: UserData?,
        override val createdAt: Long,
        override val updatedAt: Long,
        val sportType: Int,
        val distance: Long,
        val duration: Long,
        val durationPerKm: Long,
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
        val commentsData: CommentsData?
    ) : PostData(id, user, createdAt, updatedAt)
}
