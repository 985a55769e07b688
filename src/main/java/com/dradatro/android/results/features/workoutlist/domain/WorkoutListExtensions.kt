/*
 * Converts workout lists and links between the domain models, the database rows imported under
 * Bookmarked aliases, and the network models. A database list row becomes a domain list only when
 * withItems pairs it with separately loaded links. A domain list goes to the network with each of
 * its links converted one by one. The link id is named id in the domain model but workoutId in the
 * other two models.
 */
package com.dradatro.android.results.features.workoutlist.domain

import com.dradatro.android.network.workouts.domain.NetworkWorkoutLink
import com.dradatro.android.network.workouts.domain.NetworkWorkoutList
import com.dradatro.android.results.features.bookmarkedworkouts.WorkoutLink as BookmarkedWorkoutLink
import com.dradatro.android.results.features.bookmarkedworkouts.WorkoutList as BookmarkedWorkoutList

/**
 * Sends only the id and the type string; createdAt and workoutListId are left out of the network
 * link.
 */
fun WorkoutLink.toNetworkWorkoutList(): NetworkWorkoutLink {
    return NetworkWorkoutLink(
        workoutId = id,
        workoutType = type.type
    )
}

fun WorkoutLink.toBookmarkedWorkoutLink(): BookmarkedWorkoutLink {
    return BookmarkedWorkoutLink(
        workoutId = id,
        createdAt = createdAt,
        type = type,
        workoutListId = workoutListId
    )
}

/**
 * Returns null when the type string has no matching enum entry; for example "video_workout" gives
 * GUIDED_WORKOUT, but an unknown string drops the link. The network link has no timestamp or list
 * id, so the caller supplies both.
 */
fun NetworkWorkoutLink.toWorkoutLink(createdAt: Long, workoutListId: String): WorkoutLink? {
    val workoutLinkType = WorkoutListWorkoutType.fromType(workoutType)
    return workoutLinkType?.let {
        WorkoutLink(
            id = workoutId,
            createdAt = createdAt,
            type = it,
            workoutListId = workoutListId
        )
    }
}

fun BookmarkedWorkoutLink.toDomainWorkoutLink(): WorkoutLink {
    return WorkoutLink(
        id = workoutId,
        createdAt = createdAt,
        type = type,
        workoutListId = workoutListId
    )
}

fun BookmarkedWorkoutList.withItems(items: List<WorkoutLink>): WorkoutList {
    return WorkoutList(
        uuid = uuid,
        version = version,
        userId = userId,
        isUploaded = isUploaded,
        isUpdatedLocally = isUpdatedLocally,
        isInvalid = isInvalid,
        createdAt = createdAt,
        updatedAt = updatedAt,
        deletedAt = deletedAt,
        items = items
    )
}

fun WorkoutList.toNetworkWorkoutList(): NetworkWorkoutList {
    return NetworkWorkoutList(
        userId = userId,
        items = items.map(WorkoutLink::toNetworkWorkoutList),
        id = uuid,
        type = "workout_list",
        version = version,
        createdAt = createdAt,
        deletedAt = deletedAt,
        updatedAt = updatedAt
    )
}
