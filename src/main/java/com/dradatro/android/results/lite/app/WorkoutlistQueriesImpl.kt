/*
 * Implements WorkoutlistQueries on a SQLDelight SqlDriver over two tables, WorkoutList and
 * WorkoutLink. Read methods return a Query built from an inner query class plus a mapper lambda
 * that turns cursor columns, by position, into WorkoutList, WorkoutLink, String, Long or Boolean
 * values. Each query class is tied to one of the CopyOnWriteArrayList fields. Write methods run
 * one statement through driver.execute, then pass notifyQueries the lists whose queries read the
 * changed table, so those queries' listeners are told to re-run. The isUpdatedLocally, isInvalid
 * and version columns are set by the update statements and filtered on by the list and upload
 * queries.
 */
package com.dradatro.android.results.lite.app

import com.dradatro.android.results.features.bookmarkedworkouts.WorkoutLink
import com.dradatro.android.results.features.bookmarkedworkouts.WorkoutList
import com.dradatro.android.results.features.bookmarkedworkouts.WorkoutlistQueries
import com.dradatro.android.results.features.workoutlist.domain.WorkoutListWorkoutType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

/**
 * database supplies the WorkoutLink type adapter and the query lists that are notified after
 * writes; driver runs every statement.
 */
internal class WorkoutlistQueriesImpl(
    private val database: DatabaseImpl,
    private val driver: SqlDriver
) : TransacterImpl(driver), WorkoutlistQueries {
    // Live queries of each kind; notified when the tables they read change.
    internal val selectList: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

    /**
     * Tied to SelectListIdsForUserIdQuery; notified by every write to WorkoutList.
     */
    internal val selectListIdsForUserId: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

    /**
     * Tied to IsWorkoutBookmarkedQuery; notified by WorkoutLink writes and by deleteByUserId.
     */
    internal val isWorkoutBookmarked: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

    internal val selectWorkoutsFromList: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

    internal val countBookmarksFromList: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

    /**
     * Tied to SelectListsToUploadForUserQuery; notified by every write to WorkoutList.
     */
    internal val selectListsToUploadForUser: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

    internal val countListsToUploadForUser: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

    /**
     * Columns are read by position from SELECT *, so they must follow the table's column order.
     * Flags stored as integers map to true only for exactly 1. deletedAt is the only column read
     * without !!, so it may be null.
     */
    public override fun selectWorkoutList(
        uuid: String,
        userId: String
    ): Query<WorkoutList> = SelectListQuery(uuid, userId) { cursor ->
        WorkoutList(
            uuid = cursor.getString(0)!!,
            version = cursor.getLong(1)!!,
            userId = cursor.getString(2)!!,
            isUploaded = cursor.getLong(3)!! == 1L,
            isUpdatedLocally = cursor.getLong(4)!! == 1L,
            isInvalid = cursor.getLong(5)!! == 1L,
            createdAt = cursor.getLong(6)!!,
            updatedAt = cursor.getLong(7)!!,
            deletedAt = cursor.getLong(8)
        )
    }

    /**
     * Yields the uuids of the user's lists that are not invalid, newest createdAt first.
     */
    public override fun selectWorkoutIds(userId: String): Query<String> =
            SelectListIdsForUserIdQuery(userId) { cursor ->
        cursor.getString(0)!!
    }

    /**
     * Runs CountListsToUploadForUserQuery for userId. count(*) always returns one row, so the
     * result is 0 when nothing is pending.
     */
    public override fun countByWorkoutListId(userId: String): Query<Long> =
            CountListsToUploadForUserQuery(userId) { cursor ->
        cursor.getLong(0)!!
    }

    /**
     * Returns at most limit pending lists; for example, limit 10 with 25 pending rows yields 10.
     * The SQL has no ORDER BY, so the query does not fix which rows are kept. The arguments arrive
     * as (limit, userId) but are passed to the constructor as (userId, limit).
     */
    public override fun selectByVersion(limit: Long, userId: String): Query<WorkoutList> =
            SelectListsToUploadForUserQuery(userId, limit) { cursor ->
        WorkoutList(
            uuid = cursor.getString(0)!!,
            version = cursor.getLong(1)!!,
            userId = cursor.getString(2)!!,
            isUploaded = cursor.getLong(3)!! == 1L,
            isUpdatedLocally = cursor.getLong(4)!! == 1L,
            isInvalid = cursor.getLong(5)!! == 1L,
            createdAt = cursor.getLong(6)!!,
            updatedAt = cursor.getLong(7)!!,
            deletedAt = cursor.getLong(8)
        )
    }

    /**
     * count(*) != 0 evaluates to 1 when any link matches and 0 otherwise, so duplicates still read
     * as true.
     */
    public override fun existsForWorkout(workoutId: String, workoutListId: String):
            Query<Boolean> = IsWorkoutBookmarkedQuery(workoutId, workoutListId) { cursor ->
        cursor.getLong(0)!! == 1L
    }

    /**
     * The stored type string is decoded by the adapter held in database and cast to
     * WorkoutListWorkoutType. insertWorkoutLink encodes with the same adapter, so the two must
     * stay in step.
     */
    public override fun selectWorkoutLink(workoutListId: String): Query<WorkoutLink> =
            SelectWorkoutsFromListQuery(workoutListId) { cursor ->
        WorkoutLink(
            workoutId = cursor.getString(0)!!,
            createdAt = cursor.getLong(1)!!,
            type = database.workoutLinkAdapter.typeAdapter.decode(cursor.getString(2)!!) as WorkoutListWorkoutType,
            workoutListId = cursor.getString(3)!!
        )
    }

    public override fun countByUserId(workoutListId: String): Query<Long> =
            CountBookmarksFromListQuery(workoutListId) { cursor ->
        cursor.getLong(0)!!
    }

    /**
     * Writes only uuid and userId, so other columns get whatever the table schema supplies. Under
     * OR REPLACE, a row that collides on a unique key is deleted first, so its old flags and
     * version are not carried over.
     */
    override fun updateWorkoutListId(uuid: String, userId: String) {
        // The integer identifier lets the driver reuse a cached prepared statement and is passed
        // again to notifyQueries; each statement here has its own value.
        driver.execute(1643791057, """
        |INSERT OR REPLACE INTO WorkoutList (uuid, userId)
        |VALUES (?, ?)
        """.trimMargin(), 2) {
            bindString(1, uuid)
            bindString(2, userId)
        }
        // Only WorkoutList queries are notified, because this statement changes only WorkoutList.
        notifyQueries(1643791057) {
            database.workoutlistQueries.countListsToUploadForUser +
                database.workoutlistQueries.selectListsToUploadForUser +
                database.workoutlistQueries.selectList +
                database.workoutlistQueries.selectListIdsForUserId
        }
    }

    /**
     * Marks the row as uploaded and clears isUpdatedLocally, which drops it from both upload
     * queries. For example, a pending count of 3 becomes 2. Rows with isInvalid = 1 are left
     * unchanged.
     */
    override fun updateUploadedState(uuid: String, userId: String) {
        driver.execute(-1791936204, """
        |UPDATE WorkoutList
        |SET isUploaded = 1, isUpdatedLocally = 0
        |WHERE uuid = ?
        |AND userId = ?
        |AND isInvalid = 0
        """.trimMargin(), 2) {
            bindString(1, uuid)
            bindString(2, userId)
        }
        notifyQueries(-1791936204) {
            database.workoutlistQueries.countListsToUploadForUser +
                database.workoutlistQueries.selectListsToUploadForUser +
                database.workoutlistQueries.selectList +
                database.workoutlistQueries.selectListIdsForUserId
        }
    }

    /**
     * Setting isInvalid hides the row from selectWorkoutList, selectWorkoutIds and both upload
     * queries. updateUploadedState then no longer matches it.
     */
    override fun updateInvalidState(uuid: String, userId: String) {
        driver.execute(1297627169, """
        |UPDATE WorkoutList
        |SET isInvalid = 1
        |WHERE uuid = ?
        |AND userId = ?
        """.trimMargin(), 2) {
            bindString(1, uuid)
            bindString(2, userId)
        }
        notifyQueries(1297627169) {
            database.workoutlistQueries.countListsToUploadForUser +
                database.workoutlistQueries.selectListsToUploadForUser +
                database.workoutlistQueries.selectList +
                database.workoutlistQueries.selectListIdsForUserId
        }
    }

    /**
     * Filters on uuid only, so every row with that uuid gets the new version, whatever its userId.
     * No flag is changed.
     */
    override fun updateVersion(version: Long, uuid: String) {
        driver.execute(1490278276, """
        |UPDATE WorkoutList
        |SET version = ?
        |WHERE uuid = ?
        """.trimMargin(), 2) {
            bindLong(1, version)
            bindString(2, uuid)
        }
        notifyQueries(1490278276) {
            database.workoutlistQueries.countListsToUploadForUser +
                database.workoutlistQueries.selectListsToUploadForUser +
                database.workoutlistQueries.selectList +
                database.workoutlistQueries.selectListIdsForUserId
        }
    }

    /**
     * The isUpdatedLocally = 0 guard makes repeats no-ops until an upload clears the flag. For
     * example, version 3 becomes 4 and the flag becomes 1, and a second call then matches nothing
     * and leaves version at 4.
     */
    override fun updateDeletedAt(
        updatedAt: Long,
        uuid: String,
        userId: String
    ) {
        driver.execute(-1939046172, """
        |UPDATE WorkoutList
        |SET isUpdatedLocally = 1, updatedAt = ?, version = version + 1
        |WHERE uuid = ?
        |AND userId = ?
        |AND isUpdatedLocally = 0
        """.trimMargin(), 3) {
            bindLong(1, updatedAt)
            bindString(2, uuid)
            bindString(3, userId)
        }
        notifyQueries(-1939046172) {
            database.workoutlistQueries.countListsToUploadForUser +
                database.workoutlistQueries.selectListsToUploadForUser +
                database.workoutlistQueries.selectList +
                database.workoutlistQueries.selectListIdsForUserId
        }
    }

    /**
     * Removes every WorkoutLink row of the given list; the WorkoutList row itself stays.
     */
    override fun deleteByUuid(workoutListId: String) {
        driver.execute(137380646, """
        |DELETE FROM WorkoutLink
        |WHERE workoutListId = ?
        """.trimMargin(), 1) {
            bindString(1, workoutListId)
        }
        notifyQueries(137380646) {
            database.workoutlistQueries.isWorkoutBookmarked +
                database.workoutlistQueries.selectWorkoutsFromList +
                database.workoutlistQueries.countBookmarksFromList
        }
    }

    /**
     * Has no guard on isUpdatedLocally, so each call bumps the version again: 3 becomes 4, then 5.
     * It also queues the row for upload.
     */
    override fun updateUserId(uuid: String, userId: String) {
        driver.execute(1426746492, """
        |UPDATE WorkoutList
        |SET isUpdatedLocally = 1,
        |    version = version + 1
        |WHERE uuid = ?
        |AND userId = ?
        """.trimMargin(), 2) {
            bindString(1, uuid)
            bindString(2, userId)
        }
        notifyQueries(1426746492) {
            database.workoutlistQueries.countListsToUploadForUser +
                database.workoutlistQueries.selectListsToUploadForUser +
                database.workoutlistQueries.selectList +
                database.workoutlistQueries.selectListIdsForUserId
        }
    }

    /**
     * Removes a single bookmark. Matching nothing is not an error, and listeners are still
     * notified.
     */
    override fun deleteByWorkoutId(workoutId: String, workoutListId: String) {
        driver.execute(-645421882, """
        |DELETE FROM WorkoutLink
        |WHERE workoutId = ?
        |AND workoutListId = ?
        """.trimMargin(), 2) {
            bindString(1, workoutId)
            bindString(2, workoutListId)
        }
        notifyQueries(-645421882) {
            database.workoutlistQueries.isWorkoutBookmarked +
                database.workoutlistQueries.selectWorkoutsFromList +
                database.workoutlistQueries.countBookmarksFromList
        }
    }

    /**
     * Positional VALUES must match the table's nine columns in order. Booleans are stored as 1 or
     * 0, which the mappers read back by comparing with 1L.
     */
    override fun insertWorkoutList(list: WorkoutList) {
        driver.execute(1625071587, """INSERT OR REPLACE INTO WorkoutList VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)""", 9) {
            bindString(1, list.uuid)
            bindLong(2, list.version)
            bindString(3, list.userId)
            bindLong(4, if (list.isUploaded) 1L else 0L)
            bindLong(5, if (list.isUpdatedLocally) 1L else 0L)
            bindLong(6, if (list.isInvalid) 1L else 0L)
            bindLong(7, list.createdAt)
            bindLong(8, list.updatedAt)
            // deletedAt may be null and is bound as SQL NULL.
            bindLong(9, list.deletedAt)
        }
        notifyQueries(1625071587) {
            database.workoutlistQueries.countListsToUploadForUser +
                database.workoutlistQueries.selectListsToUploadForUser +
                database.workoutlistQueries.selectList +
                database.workoutlistQueries.selectListIdsForUserId
        }
    }

    /**
     * Deletes the list row that matches both uuid and userId. This statement does not touch
     * WorkoutLink, yet all seven query lists are notified.
     */
    override fun deleteByUserId(uuid: String, userId: String) {
        driver.execute(2061094167, """
        |DELETE FROM WorkoutList
        |WHERE uuid = ?
        |AND userId = ?
        """.trimMargin(), 2) {
            bindString(1, uuid)
            bindString(2, userId)
        }
        notifyQueries(2061094167) {
            database.workoutlistQueries.countListsToUploadForUser +
                database.workoutlistQueries.isWorkoutBookmarked +
                database.workoutlistQueries.selectListsToUploadForUser +
                database.workoutlistQueries.selectList +
                database.workoutlistQueries.selectWorkoutsFromList +
                database.workoutlistQueries.selectListIdsForUserId +
                database.workoutlistQueries.countBookmarksFromList
        }
    }

    /**
     * OR REPLACE overwrites a link that collides on a unique key of WorkoutLink instead of
     * failing. type is stored as the adapter's string encoding.
     */
    override fun insertWorkoutLink(link: WorkoutLink) {
        driver.execute(-2022807045, """INSERT OR REPLACE INTO WorkoutLink VALUES (?, ?, ?, ?)""", 4) {
            bindString(1, link.workoutId)
            bindLong(2, link.createdAt)
            bindString(3, database.workoutLinkAdapter.typeAdapter.encode(link.type))
            bindString(4, link.workoutListId)
        }
        notifyQueries(-2022807045) {
            database.workoutlistQueries.isWorkoutBookmarked +
                database.workoutlistQueries.selectWorkoutsFromList +
                database.workoutlistQueries.countBookmarksFromList
        }
    }

    /**
     * Moves links between lists: every WorkoutLink whose workoutListId equals uuid gets
     * workoutListId set to the first argument. The first argument is therefore the new list id.
     */
    override fun updateWorkoutId(userId: String, uuid: String) {
        driver.execute(-618999368, """
        |UPDATE WorkoutLink
        |SET workoutListId = ?
        |WHERE workoutListId = ?
        """.trimMargin(), 2) {
            bindString(1, userId)
            bindString(2, uuid)
        }
        notifyQueries(-618999368) {
            database.workoutlistQueries.isWorkoutBookmarked +
                database.workoutlistQueries.selectWorkoutsFromList +
                database.workoutlistQueries.countBookmarksFromList
        }
    }

    /**
     * Each inner query class passes its field list to Query, which is where this query is tracked
     * so that writes naming that list reach its listeners. execute() binds the constructor values
     * again on every run.
     */
    inner class SelectListQuery<out T : Any>(
        public val uuid: String,
        public val userId: String,
        mapper: (SqlCursor) -> T
    ) : Query<T>(selectList, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(-997050202, """
        |SELECT *
        |FROM WorkoutList
        |WHERE uuid = ?
        |AND userId = ?
        |AND isInvalid = 0
        |ORDER BY createdAt DESC
        """.trimMargin(), 2) {
            bindString(1, uuid)
            bindString(2, userId)
        }

        override fun toString(): String = "workoutlist.sq:selectList"
    }

    inner class SelectListIdsForUserIdQuery<out T : Any>(
        public val userId: String,
        mapper: (SqlCursor) -> T
    ) : Query<T>(selectListIdsForUserId, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(-1621129123, """
        |SELECT uuid
        |FROM WorkoutList
        |WHERE userId = ?
        |AND isInvalid = 0
        |ORDER BY createdAt DESC
        """.trimMargin(), 1) {
            bindString(1, userId)
        }

        override fun toString(): String = "workoutlist.sq:selectListIdsForUserId"
    }

    inner class IsWorkoutBookmarkedQuery<out T : Any>(
        public val workoutId: String,
        public val workoutListId: String,
        mapper: (SqlCursor) -> T
    ) : Query<T>(isWorkoutBookmarked, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(-82742436, """
        |SELECT count(*) != 0
        |FROM WorkoutLink
        |WHERE workoutId = ?
        |AND workoutListId = ?
        """.trimMargin(), 2) {
            bindString(1, workoutId)
            bindString(2, workoutListId)
        }

        override fun toString(): String = "workoutlist.sq:isWorkoutBookmarked"
    }

    inner class SelectWorkoutsFromListQuery<out T : Any>(
        public val workoutListId: String,
        mapper: (SqlCursor) -> T
    ) : Query<T>(selectWorkoutsFromList, mapper) {
        /**
         * Links come back newest first by createdAt, in the column order that selectWorkoutLink's
         * mapper reads.
         */
        override fun execute(): SqlCursor = driver.executeQuery(-1138969850, """
        |SELECT *
        |FROM WorkoutLink
        |WHERE workoutListId = ?
        |ORDER BY createdAt DESC
        """.trimMargin(), 1) {
            bindString(1, workoutListId)
        }

        override fun toString(): String = "workoutlist.sq:selectWorkoutsFromList"
    }

    inner class SelectListsToUploadForUserQuery<out T : Any>(
        public val userId: String,
        public val limit: Long,
        mapper: (SqlCursor) -> T
    ) : Query<T>(selectListsToUploadForUser, mapper) {
        /**
         * Selects pending, valid rows for the user. The same WHERE clause is used by
         * CountListsToUploadForUserQuery, so that count can exceed the rows returned here when
         * limit is smaller.
         */
        override fun execute(): SqlCursor = driver.executeQuery(-550131733, """
        |SELECT * FROM WorkoutList
        |WHERE userId = ?
        |AND isUpdatedLocally = 1
        |AND isInvalid = 0
        |LIMIT ?
        """.trimMargin(), 2) {
            bindString(1, userId)
            bindLong(2, limit)
        }

        override fun toString(): String = "workoutlist.sq:selectListsToUploadForUser"
    }

    inner class CountListsToUploadForUserQuery<out T : Any>(
        public val userId: String,
        mapper: (SqlCursor) -> T
    ) : Query<T>(countListsToUploadForUser, mapper) {
        /**
         * Returns one row holding the number of pending, valid lists for the user.
         */
        override fun execute(): SqlCursor = driver.executeQuery(522642726, """
        |SELECT count(*)
        |FROM WorkoutList
        |WHERE userId = ?
        |AND isUpdatedLocally = 1
        |AND isInvalid = 0
        """.trimMargin(), 1) {
            bindString(1, userId)
        }

        override fun toString(): String = "workoutlist.sq:countListsToUploadForUser"
    }

    inner class CountBookmarksFromListQuery<out T : Any>(
        public val workoutListId: String,
        mapper: (SqlCursor) -> T
    ) : Query<T>(countBookmarksFromList, mapper) {
        /**
         * Aggregates to a single count row.
         */
        override fun execute(): SqlCursor = driver.executeQuery(-1835828702, """
        |SELECT count(*)
        |FROM WorkoutLink
        |WHERE workoutListId = ?
        |ORDER BY createdAt DESC
        """.trimMargin(), 1) {
            bindString(1, workoutListId)
        }

        override fun toString(): String = "workoutlist.sq:countBookmarksFromList"
    }
}
