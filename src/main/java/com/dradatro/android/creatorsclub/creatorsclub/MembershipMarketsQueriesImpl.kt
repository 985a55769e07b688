/*
 * Stores and reads membership market rows in the membershipMarkets table through a SqlDriver. A
 * lookup by country returns a Query tied to the getMembershipMarket listener list. An insert
 * writes a row and then notifies that list, so attached queries run again. Columns are mapped by
 * position in table order.
 */
package com.dradatro.android.creatorsclub.creatorsclub

import com.dradatro.android.sqdelight.MembershipMarkets
import com.dradatro.android.sqdelight.MembershipMarketsQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

internal class MembershipMarketsQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), MembershipMarketsQueries {
  /**
   * Holds the live market queries that an insert notifies. The copy-on-write list lets them be
   * notified while queries attach or detach.
   */
  internal val getMembershipMarket: MutableList<Query<*>> = CopyOnWriteArrayList()

  override fun getMembershipMarket(country: String): Query<MembershipMarkets> =
      getMembershipMarket(country) { country_, brand, status, programType, programName ->
    MembershipMarkets.Impl(
      country = country_,
      brand = brand,
      status = status,
      programType = programType,
      programName = programName
    )
  }

  /**
   * Maps columns 0 to 4 by position. The `!!` operator throws if any of them is NULL.
   */
  override fun <T : Any> getMembershipMarket(country: String, mapper: (
    country: String,
    brand: String,
    status: String,
    program_type: String,
    program_name: String
  ) -> T): Query<T> = GetMembershipMarket(country) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!
    )
  }

  override fun insertMembershipMarket(markets: MembershipMarkets) {
    // The five binds follow the table's column order, since no column list is named. OR REPLACE
    // overwrites a row that clashes on a key.
    driver.execute(154_047_888, """
        |INSERT OR REPLACE INTO membershipMarkets
        |VALUES (?, ?, ?, ?, ?)
        """.trimMargin(), 5) {
          bindString(1, markets.country)
          bindString(2, markets.brand)
          bindString(3, markets.status)
          bindString(4, markets.programType)
          bindString(5, markets.programName)
        }
    // Runs after the insert so that re-run lookups see the written row.
    notifyQueries(154_047_888, { database.membershipMarketsQueries.getMembershipMarket })
  }

  private inner class GetMembershipMarket<out T : Any>(
    val country: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getMembershipMarket, mapper) {
    /**
     * LIMIT 1 yields at most one row per country. Without ORDER BY, which row comes back when
     * several match is not fixed.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1_070_396_349,
        "SELECT * FROM membershipMarkets WHERE country = ?1 LIMIT 1", 1) {
      bindString(1, country)
    }

    override fun toString(): String = "MembershipMarkets.sq:getMembershipMarket"
  }
}
