/*
 * Runs the SQL for the UserProperty table through a SqlDriver. Writes go through driver.execute,
 * and reads are returned as Query objects that run their SQL again when notified. Every statement
 * except selectAll limits rows to the user whose isActive flag is 1, using a subquery on User.
 * After each write, notifyQueries receives the listener lists of the queries whose results may
 * have changed, so observers of those Query objects refresh. The three CopyOnWriteArrayList fields
 * hold those registrations for this class's reads.
 */
package com.dradatro.android.user2.user

import com.dradatro.android.user2.persistence.UserProperty
import com.dradatro.android.user2.persistence.UserPropertyQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

internal class UserPropertyQueriesImpl(val database: DatabaseImpl, val driver: SqlDriver) : TransacterImpl(driver), UserPropertyQueries {
    /**
     * INSERT OR REPLACE replaces a row that conflicts with the table's uniqueness constraints
     * instead of rejecting it. The userId is taken from whichever user is active when the
     * statement runs.
     */
    override fun insertProperty(key: String, value: String?) {
        driver.execute(-1054114619, """INSERT OR REPLACE INTO UserProperty(userId, key, value)
                                        |VALUES ((SELECT userId FROM User WHERE isActive = 1), ?1, ?2)""".trimMargin(), 2) {
            bindString(1, key)
            bindString(2, value)
        }
        // Besides the property queries, this insert also notifies the user queries' all and active
        // listeners, which removeProperty does not notify.
        notifyQueries(-1054114619, {database.userQueries.allQueries + database.userQueries.activeQueries + database.userPropertyQueries.selectAllQueries + database.userPropertyQueries.selectAllOfActiveUserQueries + database.userPropertyQueries.selectPropertyOfActiveUserQueries })
    }

    /**
     * Not part of the UserPropertyQueries interface, so callers need this implementation type.
     * Only the active user's row with this key is deleted, and a key that matches nothing deletes
     * no row but still notifies listeners.
     */
    fun removeProperty(key: String) {
        driver.execute(323270544, """DELETE FROM UserProperty
                                    |WHERE userId = (SELECT userId FROM User WHERE isActive = 1)
                                    |AND key = ?1""".trimMargin(), 1) {
            bindString(1, key)
        }
        notifyQueries(323270544, {database.userPropertyQueries.selectAllQueries + database.userPropertyQueries.selectAllOfActiveUserQueries + database.userPropertyQueries.selectPropertyOfActiveUserQueries })
    }

    fun selectAll(): Query<UserProperty> = selectAll(UserProperty::Impl)

    /**
     * This query returns properties of all users, not only the active one. The columns are read by
     * position as userId, value, key, and a NULL userId or key throws through !!.
     */
    fun <T : Any> selectAll(mapper: (userId: String, key: String, value: String?) -> T): Query<T> = Query(286984078, selectAllQueries, driver, "UserProperty.sq", "selectAll", "SELECT * FROM UserProperty") { cursor ->
        mapper(
        cursor.getString(0)!!,
        cursor.getString(2)!!,
        cursor.getString(1)
        )
    }

    override fun selectAllOfActiveUser(): Query<UserProperty> = selectAllOfActiveUser(UserProperty::Impl)

    /**
     * The mapper receives cursor columns 0, 2 and 1 in that order, matching its userId, key and
     * value parameters.
     */
    fun <T : Any> selectAllOfActiveUser(mapper: (userId: String, key: String, value: String?) -> T): Query<T> = Query(-972149802, selectAllOfActiveUserQueries, driver, "UserProperty.sq", "selectAllOfActiveUser", """SELECT * FROM UserProperty
                                                                                                                                                               |WHERE userId = (SELECT userId FROM User WHERE isActive = 1)""".trimMargin()) { cursor ->
        mapper(
        cursor.getString(0)!!,
        cursor.getString(2)!!,
        cursor.getString(1)
        )
    }

    override fun selectPropertyOfActiveUser(key: String): Query<UserProperty> = selectPropertyOfActiveUser(key, UserProperty::Impl)

    /**
     * Unlike the other reads, this one needs a key bound on every run. It therefore builds a
     * SelectPropertyOfActiveUser that keeps the key.
     */
    fun <T : Any> selectPropertyOfActiveUser(key: String, mapper: (userId: String, key: String, value: String?) -> T): Query<T> = SelectPropertyOfActiveUser(key) { cursor ->
        mapper(
        cursor.getString(0)!!,
        cursor.getString(2)!!,
        cursor.getString(1)
        )
    }

    private inner class SelectPropertyOfActiveUser<out T : Any>(val key: String, mapper: (SqlCursor) -> T) : Query<T>(selectPropertyOfActiveUserQueries, mapper) {
        /**
         * Each run binds the stored key as ?1. A run triggered by notifyQueries therefore looks up
         * the same key for whichever user is active at that moment.
         */
        override fun execute() = driver.executeQuery(-1524156080, """SELECT * FROM UserProperty
                                                             |WHERE userId = (SELECT userId FROM User WHERE isActive = 1)
                                                             |AND key = ?1""".trimMargin(), 1) {
            bindString(1, key)
        }

        override fun toString(): String = "UserProperty.sq:selectPropertyOfActiveUser"
    }

    /**
     * Listener lists for live queries. Copy-on-write lets a query register or unregister while
     * notifyQueries is iterating the list.
     */
    internal val selectAllQueries: MutableList<Query<*>> = CopyOnWriteArrayList<Query<*>>()

    internal val selectAllOfActiveUserQueries: MutableList<Query<*>> = CopyOnWriteArrayList<Query<*>>()

    internal val selectPropertyOfActiveUserQueries: MutableList<Query<*>> = CopyOnWriteArrayList<Query<*>>()
}
