/*
 * Stores and reads personalized workout lists, keyed by user and UI section, through a SqlDelight
 * driver. Reads build a SelectListBySectionQuery, which is registered in the selectListBySection
 * list. Writes run a statement and then call notifyQueries over both lists, so that observed
 * queries run again. The items column is kept as text: the links adapter encodes it on insert and
 * decodes it on read.
 */
package com.dradatro.android.results.lite.app

import com.dradatro.android.results.features.personalizedworkoutlist.DbPersonalizedWorkoutList
import com.dradatro.android.results.features.personalizedworkoutlist.PersonalizedworkoutlistQueries
import com.dradatro.android.results.features.workoutlist.domain.WorkoutLink
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

internal class PersonalizedworkoutlistQueriesImpl(
    private val database: DatabaseImpl,
    private val driver: SqlDriver
) : TransacterImpl(driver), PersonalizedworkoutlistQueries {
    val listQueries: MutableList<Query<*>> = CopyOnWriteArrayList()
    /**
     * Holds the live queries built by SelectListBySectionQuery; insert and deleteForUser notify
     * everything in it after each change.
     */
    val selectListBySection: MutableList<Query<*>> = CopyOnWriteArrayList()

    /**
     * Columns are read by position 0 to 5 from SELECT *, so the table's column order must match
     * this mapper. Each `!!` throws if that column is null, and column 5 is decoded from its
     * stored text into the list of links.
     */
    private fun <T : Any> selectListBySection(uiSection: String, userId: String, mapper: (
        id: String,
        userId: String,
        name: String,
        locale: String,
        uiSection: String,
        items: List<WorkoutLink>
    ) -> T): Query<T> = SelectListBySectionQuery(uiSection, userId) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)!!,
            cursor.getString(4)!!,
            database.personalizedWorkoutListAdapter.linksAdapter.decode(cursor.getString(5)!!)
        )
    }

    /**
     * Copies the mapped columns straight into the row type; because of LIMIT 1 the query yields at
     * most one list.
     */
    override fun selectByUiSection(uiSection: String, userId: String): Query<DbPersonalizedWorkoutList>
        = selectListBySection(uiSection, userId) { id, userId, name, locale, uiSection, items ->
    DbPersonalizedWorkoutList(
        id,
        userId,
        name,
        locale,
        uiSection,
        items
    )
}

    override fun insert(list: DbPersonalizedWorkoutList) {
        // The six values are bound in table column order, and the items are encoded by the same
        // adapter that decodes them on read, so the two must stay in step.
        driver.execute(1855347855, """INSERT INTO DbPersonalizedWorkoutList VALUES (?, ?, ?, ?, ?, ?)""", 6) {
            bindString(1, list.id)
            bindString(2, list.userId)
            bindString(3, list.name)
            bindString(4, list.locale)
            bindString(5, list.uiSection)
            bindString(6, database.personalizedWorkoutListAdapter.linksAdapter.encode(list.items))
        }
        // Notification comes after the write, so listeners re-query and see the new row.
        notifyQueries(1855347855) {
            database.personalizedworkoutlistQueries.listQueries +
                database.personalizedworkoutlistQueries.selectListBySection
        }
    }

    override fun deleteForUser(userId: String) {
        // Removes every list for this user, across all sections.
        driver.execute(-1206756176, """DELETE FROM DbPersonalizedWorkoutList
            |WHERE userId = ?""".trimMargin(), 1) { bindString(1, userId) }
        notifyQueries(-1206756176) {
            database.personalizedworkoutlistQueries.listQueries +
                database.personalizedworkoutlistQueries.selectListBySection
        }
    }

    /**
     * Keeps its bind values as fields so that execute can run again with the same arguments each
     * time listeners are notified.
     */
    inner class SelectListBySectionQuery<out T : Any>(
        public val uiSection: String,
        public val userId: String,
        mapper: (SqlCursor) -> T
    ) : Query<T>(selectListBySection, mapper) {
        /**
         * If several rows match the section and user, only the first row the database returns is
         * mapped.
         */
        override fun execute(): SqlCursor = driver.executeQuery(1184420188, """SELECT *
            |FROM DbPersonalizedWorkoutList
            |WHERE uiSection = ? AND userId = ?
            |LIMIT 1""".trimMargin(), 2) {
            bindString(1, uiSection)
            bindString(2, userId)
        }

        override fun toString(): String = "personalizedworkoutlist.sq:selectListBySection"
    }
}
