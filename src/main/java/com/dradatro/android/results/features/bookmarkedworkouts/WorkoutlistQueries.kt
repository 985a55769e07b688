/*
 * SQLDelight query contract for workout lists and their workout links. Because it extends
 * Transacter, callers can group several of these calls into one transaction. Write methods return
 * nothing. Read methods return Query objects that run only when executed.
 */
package com.dradatro.android.results.features.bookmarkedworkouts

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface WorkoutlistQueries : Transacter {
    /**
     * Parameters are bound by position, so their order must match the SQL.
     */
    fun deleteByWorkoutId(workoutId: String, user: String)

    fun insertWorkoutList(workoutList: WorkoutList)

    fun deleteByUserId(workoutid: String, user: String)

    fun updateVersion(version: Long, user: String)

    fun updateDeletedAt(deletedAt: Long, workoutid: String, user: String)

    fun updateWorkoutId(workoutid: String, workoutid_: String)

    fun insertWorkoutLink(workoutLink: WorkoutLink)

    /**
     * Returns a Query; rows are fetched only when the caller executes it.
     */
    fun selectByVersion(version: Long, user: String): Query<WorkoutList>

    fun updateInvalidState(user: String, workoutid: String)

    fun updateWorkoutListId(workoutListId: String, user: String)

    /**
     * Gives the workout ids for one list uuid, with no user filter.
     */
    fun selectWorkoutIds(uuid: String): Query<String>

    fun updateUserId(workoutid: String, user: String)

    fun selectWorkoutList(uuid: String, user: String): Query<WorkoutList>

    fun deleteByUuid(workoutid: String)

    fun countByUserId(workoutid: String): Query<Long>

    fun selectWorkoutLink(workoutid: String): Query<WorkoutLink>

    fun updateUploadedState(user: String, workoutid: String)

    /**
     * Yields a Boolean query result instead of rows.
     */
    fun existsForWorkout(workoutid: String, user: String): Query<Boolean>

    /**
     * Counts rows for a workout list id.
     */
    fun countByWorkoutListId(workoutListId: String): Query<Long>
}
