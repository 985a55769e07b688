/*
 * Forwards every WorkoutlistQueries call unchanged to the training database's generated queries
 * object, so callers can depend on the interface while this store holds the database handle. No
 * method adds checks, mapping or logic; each one returns whatever the matching query returns.
 * Transactions are opened on the same queries object, so statements issued inside a transaction
 * body go through the same database.
 */
package com.dradatro.android.results.features.workoutlist.db

import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.bookmarkedworkouts.WorkoutLink
import com.dradatro.android.results.features.bookmarkedworkouts.WorkoutList
import com.dradatro.android.results.features.bookmarkedworkouts.WorkoutlistQueries
import com.squareup.sqldelight.TransactionWithReturn
import com.squareup.sqldelight.TransactionWithoutReturn

class WorkoutListStore : WorkoutlistQueries {

    /**
     * Resolved when the store is constructed, so the Locator database must already be set up
     * before a WorkoutListStore is created.
     */
    internal val queries = Locator.trainingDatabase.workoutListQueries

    override fun updateDeletedAt(deleted_at: Long, uuid: String, userId: String) {
        queries.updateDeletedAt(deleted_at, uuid, userId)
    }

    override fun deleteByUuid(uuid: String) {
        queries.deleteByUuid(uuid)
    }

    override fun updateWorkoutId(workout_id: String, item: String) {
        queries.updateWorkoutId(workout_id, item)
    }

    override fun selectByVersion(version: Long, userId: String) =
        queries.selectByVersion(version, userId)

    override fun selectWorkoutList(uuid: String, userId: String) =
        queries.selectWorkoutList(uuid, userId)

    override fun insertWorkoutLink(workoutLink: WorkoutLink) {
        queries.insertWorkoutLink(workoutLink)
    }

    override fun existsForWorkout(workoutId: String, workoutListId: String) =
        queries.existsForWorkout(workoutId, workoutListId)

    /**
     * Returns an unexecuted query rather than rows; WorkoutListRepoImpl turns it into a flow that
     * runs the query again when the table is notified of changes.
     */
    override fun selectWorkoutLink(workoutListId: String) =
        queries.selectWorkoutLink(workoutListId)

    override fun insertWorkoutList(workoutList: WorkoutList) {
        queries.insertWorkoutList(workoutList)
    }

    override fun deleteByUserId(uuid: String, user_id: String) {
        queries.deleteByUserId(uuid, user_id)
    }

    override fun updateInvalidState(uuid: String, userId: String) {
        queries.updateInvalidState(uuid, userId)
    }

    override fun updateVersion(version: Long, user_id: String) {
        queries.updateVersion(version, user_id)
    }

    /**
     * With noEnclosing set, SQLDelight refuses to run the body inside an already open transaction
     * and throws instead of joining it.
     */
    override fun transaction(noEnclosing: Boolean, body: TransactionWithoutReturn.() -> Unit) {
        queries.transaction(noEnclosing, body)
    }

    /**
     * Behaves like transaction, but passes the body's value of type R back to the caller.
     */
    override fun <R> transactionWithResult(noEnclosing: Boolean, bodyWithReturn: TransactionWithReturn<R>.() -> R): R =
        queries.transactionWithResult(noEnclosing, bodyWithReturn)

    override fun deleteByWorkoutId(workoutId: String, workoutListId: String) {
        queries.deleteByWorkoutId(workoutId, workoutListId)
    }

    override fun updateWorkoutListId(uuid: String, user_id: String) {
        queries.updateWorkoutListId(uuid, user_id)
    }

    override fun countByWorkoutListId(workoutListId: String) =
        queries.countByWorkoutListId(workoutListId)

    override fun updateUserId(uuid: String, user_id: String) {
        queries.updateUserId(uuid, user_id)
    }

    override fun countByUserId(userId: String) =
        queries.countByUserId(userId)

    override fun selectWorkoutIds(userId: String) =
        queries.selectWorkoutIds(userId)

    override fun updateUploadedState(uuid: String, user_id: String) {
        queries.updateUploadedState(uuid, user_id)
    }
}
