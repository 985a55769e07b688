/*
 * Implements the memberTiers table's statements on an SQLDelight driver: writes run at once
 * through driver.execute, while reads return Query objects that run their SQL only when executed.
 * Each read query keeps its listeners in one of two lists: country-filtered queries use
 * countryQueryList and whole-table queries use tiersQueryList. Both write methods pass both lists
 * to notifyQueries, so any change to the table tells every tier query's listeners to re-run it.
 */
package com.dradatro.android.creatorsclub.lib

import com.dradatro.android.sqdelight.MemberTiers
import com.dradatro.android.sqdelight.MemberTiersQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

internal class MemberTiersQueriesImpl(
    val database: DatabaseImpl,
    driver: AndroidSqliteDriver
) : TransacterImpl(driver), MemberTiersQueries {
    val driver: SqlDriver = driver
    /**
     * A CopyOnWriteArrayList lets listeners be added or removed while notifyQueries iterates over
     * a snapshot of the list.
     */
    val countryQueryList = CopyOnWriteArrayList<Query<*>>()
    val tiersQueryList = CopyOnWriteArrayList<Query<*>>()

    override fun deleteAll() {
        // The same identifier goes to notifyQueries below, and the driver uses it to reuse the
        // prepared statement.
        driver.execute(-1107470548, """DELETE FROM memberTiers""", 0)
        // Both lists are notified because deleting every row empties each country's result as well
        // as the full sorted list.
        notifyQueries(-1107470548) {
            database.memberTiersQueries.tiersQueryList + database.memberTiersQueries.countryQueryList
        }
    }

    override fun insert(tiers: MemberTiers) {
        // Values are bound by position, so the eight bindings must follow the table's column
        // order. OR REPLACE makes a row with a conflicting key overwrite the old row instead of
        // failing.
        driver.execute(1148586006, """
            |INSERT OR REPLACE INTO memberTiers
            |VALUES (?, ?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(), 8) {
            // The Int fields are widened to Long for binding; updatedAt is already a Long.
            bindLong(1, tiers.tierId.toLong())
            bindString(2, tiers.country)
            bindString(3, tiers.name)
            bindString(4, tiers.description)
            bindString(5, tiers.status)
            bindLong(6, tiers.boundaryLow.toLong())
            bindLong(7, tiers.boundaryHigh.toLong())
            bindLong(8, tiers.updatedAt)
        }
        notifyQueries(1148586006) {
            database.memberTiersQueries.tiersQueryList + database.memberTiersQueries.countryQueryList
        }
    }

    /**
     * Reads each row's eight columns by index and passes them to mapper. The !! assertions throw
     * if a column is NULL, and toInt on the Long columns keeps only the low 32 bits of values
     * outside the Int range.
     */
    private fun <T : Any> getAllTiersSortedPerCountry(country: String, mapper: (
        
        tierId: Int,
        
        country: String,
        
        name: String,
        
        description: String,
        
        status: String,
        
        boundaryLow: Int,
        
        boundaryHigh: Int,
        
        updatedAt: Long
    ) -> T): Query<T> = GetAllTiersSortedPerCountryQuery(country) { cursor ->
        mapper(
            cursor.getLong(0)!!.toInt(),
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)!!,
            cursor.getString(4)!!,
            cursor.getLong(5)!!.toInt(),
            cursor.getLong(6)!!.toInt(),
            cursor.getLong(7)!!
        )
    }

    /**
     * For example, selectByCountry("X") yields the rows whose country is "X", ordered by ascending
     * boundaryLow; if no row matches, the result is empty.
     */
    override fun selectByCountry(country: String): Query<MemberTiers>
        = getAllTiersSortedPerCountry(country) { tierId, country_, name, description, status, boundaryLow,
                boundaryHigh, updatedAt ->
      MemberTiers(
        tierId,
        country_,
        name,
        description,
        status,
        boundaryLow,
        boundaryHigh,
        updatedAt
      )
    }

    /**
     * Uses the same column mapping as the per-country query. With no parameter to bind, the stock
     * Query constructor takes the SQL directly and registers in tiersQueryList.
     */
    private fun <T : Any> getAllTiersSorted(mapper: (
        
        tierId: Int,
        
        country: String,
        
        name: String,
        
        description: String,
        
        status: String,
        
        boundaryLow: Int,
        
        boundaryHigh: Int,
        
        updatedAt: Long
    ) -> T): Query<T> = Query(1803724104, tiersQueryList, driver, "MemberTiers.sq",
            "getAllTiersSorted", """SELECT * FROM memberTiers ORDER BY boundaryLow""") { cursor ->
        mapper(
            cursor.getLong(0)!!.toInt(),
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)!!,
            cursor.getString(4)!!,
            cursor.getLong(5)!!.toInt(),
            cursor.getLong(6)!!.toInt(),
            cursor.getLong(7)!!
        )
    }

    override fun selectSorted(): Query<MemberTiers> = getAllTiersSorted { tierId, country, name,
            description, status, boundaryLow, boundaryHigh, updatedAt ->
      MemberTiers(
        tierId,
        country,
        name,
        description,
        status,
        boundaryLow,
        boundaryHigh,
        updatedAt
      )
    }

    /**
     * The subclass keeps country and binds it again on every execute call, so each re-run after a
     * notification filters by the same country. It registers its listeners in countryQueryList.
     */
    inner class GetAllTiersSortedPerCountryQuery<out T : Any>(
        val country: String,
        mapper: (SqlCursor) -> T
    ) : Query<T>(countryQueryList, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(1830009633,
            """SELECT * FROM memberTiers WHERE country = ? ORDER BY boundaryLow""", 1) {
            bindString(1, country)
        }

        /**
         * Names the source file and query, so log and debug output can identify this query.
         */
        override fun toString(): String = "MemberTiers.sq:getAllTiersSortedPerCountry"
    }
}
