/*
 * Implements the membershipMarkets table queries on SQLDelight. Reads return all rows or one row
 * for a country, mapping the six cursor columns into MembershipMarkets; writes upsert a row or
 * clear the table. Each read Query registers its listeners in one of two lists, and both writes
 * notify both lists so observers of either read re-run. Reads take country, brand, status,
 * programType, programName and updatedAt by column index, while the MembershipMarkets constructor
 * takes updatedAt first.
 */
package com.dradatro.android.creatorsclub.lib

import com.dradatro.android.sqdelight.MembershipMarkets
import com.dradatro.android.sqdelight.MembershipMarketsQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

internal class MembershipMarketsQueriesImpl(
  private val database: DatabaseImpl,
  driver: AndroidSqliteDriver
) : TransacterImpl(driver), MembershipMarketsQueries {
  private val driver: SqlDriver = driver

  /**
   * Listeners of the by-country query, filled by GetMembershipMarketForCountryQuery instances.
   */
  internal val getMembershipMarketForCountry: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Listeners of the select-all query, which registers under the name getMembershipMarket.
   */
  internal val getMembershipMarket: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Generic reader shared by the public selectAll. It reads the six columns by index, and the
   * non-null assertions throw if any column is NULL.
   */
  private fun <T : Any> selectAll(mapper: (
    country: String,
    brand: String,
    status: String,
    programType: String,
    programName: String,
    updatedAt: Long
  ) -> T): Query<T> = Query(-1070396349, getMembershipMarket, driver, "MembershipMarkets.sq",
      "getMembershipMarket", "SELECT * FROM membershipMarkets") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!
    )
  }

  /**
   * Reorders arguments for the MembershipMarkets constructor, which takes updatedAt before
   * country.
   */
  public override fun selectAll(): Query<MembershipMarkets> = selectAll {
      country, brand, status, programType, programName, updatedAt ->
    MembershipMarkets(
      updatedAt,
      country,
      brand,
      status,
      programType,
      programName
    )
  }

  public override fun insert(markets: MembershipMarkets) {
    // INSERT OR REPLACE replaces a conflicting existing row instead of failing. Bind indices 1 to
    // 6 follow the table's column order.
    driver.execute(154047888, """
    |INSERT OR REPLACE INTO membershipMarkets
    |VALUES (?, ?, ?, ?, ?, ?)
    """.trimMargin(), 6) {
      bindString(1, markets.country)
      bindString(2, markets.brand)
      bindString(3, markets.status)
      bindString(4, markets.programType)
      bindString(5, markets.programName)
      bindLong(6, markets.updatedAt)
    }
    // Notifies both read lists through database.membershipMarketsQueries, so cached results of
    // either read refresh after the write.
    notifyQueries(154047888, { database.membershipMarketsQueries.getMembershipMarketForCountry +
    database.membershipMarketsQueries.getMembershipMarket })
  }

  public override fun deleteAll() {
    // Removes every row. The notification below still runs when the table was already empty.
    driver.execute(-1401723306, """DELETE FROM membershipMarkets""", 0)
    notifyQueries(-1401723306, { database.membershipMarketsQueries.getMembershipMarketForCountry +
    database.membershipMarketsQueries.getMembershipMarket })
  }

  /**
   * Same column mapping as the selectAll helper, but through the country-bound query class.
   */
  private fun <T : Any> selectByCountry(country: String, mapper: (
    country: String,
    brand: String,
    status: String,
    programType: String,
    programName: String,
    updatedAt: Long
  ) -> T): Query<T> =
      GetMembershipMarketForCountryQuery(country) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!
    )
  }

  /**
   * The country_ name avoids shadowing the country parameter; the row value comes from the cursor.
   */
  public override fun selectByCountry(country: String): Query<MembershipMarkets> = selectByCountry(
      country) { country_, brand, status, programType, programName, updatedAt ->
    MembershipMarkets(
      updatedAt,
      country_,
      brand,
      status,
      programType,
      programName
    )
  }

  /**
   * Registers in getMembershipMarketForCountry. LIMIT 1 yields at most one row even if several
   * rows share the country.
   */
  inner class GetMembershipMarketForCountryQuery<out T : Any>(
    public val country: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getMembershipMarketForCountry, mapper) {
    /**
     * Runs the SQL on every execute, binding country to placeholder 1.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(17157936,
        "SELECT * FROM membershipMarkets WHERE country = ? LIMIT 1", 1) {
      bindString(1, country)
    }

    public override fun toString(): String = "MembershipMarkets.sq:getMembershipMarketForCountry"
  }
}
