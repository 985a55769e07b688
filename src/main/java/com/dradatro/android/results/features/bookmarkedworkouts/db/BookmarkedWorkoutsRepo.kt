/*
 * Keeps a user's bookmarked workouts in WorkoutListStore, grouped under one list id per user that
 * getOrCreateList finds or creates. Bookmark and unbookmark first resolve that list, then change
 * its link rows, then pass the current time and the list id to updateDeletedAt. Reads come either
 * as one-off lists or as SQLDelight query flows that emit again when the queried tables change.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.db

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.workoutlist.db.WorkoutListStore
import com.dradatro.android.results.features.workoutlist.domain.WorkoutLink
import com.dradatro.android.results.features.workoutlist.domain.WorkoutListWorkoutType
import com.dradatro.android.results.features.workoutlist.domain.toBookmarkedWorkoutLink
import com.dradatro.android.results.features.workoutlist.domain.toDomainWorkoutLink
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToOne
import com.squareup.sqldelight.runtime.coroutines.mapToOneOrDefault
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class BookmarkedWorkoutsRepo(
    internal val store: WorkoutListStore,
) {
    /**
     * Obtained from the service locator rather than passed in, so every instance uses the same
     * user source.
     */
    internal val userRepo: UserRepo = UserServiceLocator.getUserRepo3()
    private val dispatcher: CoroutineDispatcher = RtDispatchers.io

    // Returns the user's bookmark list id, creating the list if none exists yet.
    private suspend fun getOrCreateList(): String {
        val userId = userRepo.userId.invoke().toLong().toString()

        return withContext(dispatcher) {
            // If the select finds no row, updateWorkoutListId writes a new random id and the
            // select runs again. first() throws if that second select still finds nothing.
            store.selectWorkoutIds(userId).executeAsList().firstOrNull() ?: run {
                val listId = UUID.randomUUID().toString()
                store.updateWorkoutListId(listId, userId)
                store.selectWorkoutIds(userId).executeAsList().first()
            }
        }
    }

    suspend fun bookmark(
        workoutId: String,
        workoutType: WorkoutListWorkoutType,
        bookmarkedAt: Long,
    ): Unit = withContext(dispatcher) {
        val listId = getOrCreateList()
        val link = WorkoutLink(workoutId, bookmarkedAt, workoutType, listId)
        this@BookmarkedWorkoutsRepo.store.queries.insertWorkoutLink(link.toBookmarkedWorkoutLink())
        // Runs after the insert, so the list's timestamp is written only once the link row exists.
        store.updateDeletedAt(System.currentTimeMillis(), listId, userRepo.userId.invoke().toLong().toString())
    }

    suspend fun getBookmarkedWorkouts() = withContext(dispatcher) {
        val listId = getOrCreateList()
        store.selectWorkoutLink(
            listId
        ).executeAsList().map { it.toDomainWorkoutLink() }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun getBookmarksCountFlow(workoutId: String) = withContext(dispatcher) {
        // flatMapLatest drops the previous count flow each time a new list id arrives. A null id
        // is queried as "".
        getListIdFlow(workoutId)
            .flatMapLatest { workoutListId ->
                withContext(dispatcher) {
                    getBookmarkedWorkoutsCountFlow(workoutListId ?: "")
                }
            }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun getBookmarksFlow(workoutId: String) = withContext(dispatcher) {
        getListIdFlow(workoutId)
            .flatMapLatest { workoutListId ->
                withContext(dispatcher) {
                    // As in getBookmarksCountFlow, a null list id is queried as "", and each new
                    // id replaces the previous inner flow.
                    getBookmarkedWorkoutsFlow(workoutListId ?: "")
                }
            }
    }

    private fun getListIdFlow(workoutId: String) = store.selectWorkoutIds(workoutId)
        .asFlow()
        .map { it.executeAsList().firstOrNull() }

    private fun getBookmarkedWorkoutsCountFlow(workoutListId: String) =
        store.countByUserId(
            workoutListId,
        ).asFlow().mapToOneOrDefault(0L, Dispatchers.Default)

    private fun getBookmarkedWorkoutsFlow(workoutListId: String) = store.selectWorkoutLink(
        workoutListId,
    ).asFlow().map { query -> query.executeAsList().map { it.toDomainWorkoutLink() } }

    suspend fun isWorkoutBookmarkedFlow(workoutId: String) =
        store.existsForWorkout(workoutId, getOrCreateList())
            .asFlow()
            .mapToOne(Dispatchers.Default)

    suspend fun unbookmark(workoutId: String): Unit = withContext(dispatcher) {
        // first() throws NoSuchElementException if the user has no list, before anything is
        // deleted.
        val listId = store.selectWorkoutIds(userRepo.userId.invoke().toLong().toString())
            .executeAsList().first()

        store.deleteByWorkoutId(workoutId, getOrCreateList())
        // Uses the list id read at the start of this function, not the one passed to
        // deleteByWorkoutId.
        store.updateDeletedAt(System.currentTimeMillis(), listId, userRepo.userId.invoke().toLong().toString())
    }
}
