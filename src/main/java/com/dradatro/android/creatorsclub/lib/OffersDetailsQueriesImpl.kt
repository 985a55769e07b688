/*
 * Holds the offersDetails table's delete statement and three listener lists. deleteAll clears the
 * table with one driver call and then notifies all three lists, so every query registered in any
 * of them re-runs.
 */
package com.dradatro.android.creatorsclub.lib

import com.dradatro.android.sqdelight.OffersDetailsQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

internal class OffersDetailsQueriesImpl(
    val database: DatabaseImpl,
    driver: AndroidSqliteDriver
) : TransacterImpl(driver), OffersDetailsQueries {
    val driver: SqlDriver = driver

    val firstQueryList = CopyOnWriteArrayList<Query<*>>()

    val secondQueryList = CopyOnWriteArrayList<Query<*>>()

    val thirdQueryList = CopyOnWriteArrayList<Query<*>>()

    override fun deleteAll() {
        driver.execute(1732747879, """DELETE FROM offersDetails""", 0)
        // All three lists are notified because removing every row changes any result read from
        // offersDetails.
        notifyQueries(1732747879) {
            database.offersDetailsQueries.firstQueryList + database.offersDetailsQueries.thirdQueryList +
                database.offersDetailsQueries.secondQueryList
        }
    }
}
