/*
 * Reads and writes market engagement rows through a SqlDriver, turning cursor rows into
 * MarketEngagements objects or into any type a caller's mapper builds. getAllMarketEngagements
 * returns a lazy Query whose execute selects one country's rows ordered by engagementId.
 * insertMarketEngagement writes a row and then notifies every Query held in the shared
 * getAllMarketEngagements list so that listeners re-run. Both the insert binds and the cursor
 * indices depend on the table's column order.
 */
package com.dradatro.android.creatorsclub.creatorsclub

import com.dradatro.android.sqdelight.MarketEngagements
import com.dradatro.android.sqdelight.MarketEngagementsQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

internal class MarketEngagementsQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), MarketEngagementsQueries {
  /**
   * Holds the live Query objects for getAllMarketEngagements. The same list is passed to each
   * Query and to notifyQueries, and its copy-on-write type lets entries be added or removed while
   * a notification walks it.
   */
  internal val getAllMarketEngagements: MutableList<Query<*>> = CopyOnWriteArrayList()

  override fun getAllMarketEngagements(country: String): Query<MarketEngagements> = getAllMarketEngagements(country) { country_, engagementId, type, points, updatedAt ->
    MarketEngagements.Impl(
      country = country_,
      engagementId = engagementId,
      type = type,
      points = points,
      updatedAt = updatedAt
    )
  }

  override fun <T : Any> getAllMarketEngagements(country: String, mapper: (
    country: String,
    engagementId: Int,
    type: String,
    points: Int?,
    updatedAt: Long
  ) -> T): Query<T> = GetAllMarketEngagements(country) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!.toInt(),
      cursor.getString(2)!!,
      cursor.getLong(3)?.toInt(),
      cursor.getLong(4)!!
    )
  }

  override fun insertMarketEngagement(marketEngagement: MarketEngagements) {
    driver.execute(-1575212048, """
        |INSERT OR REPLACE INTO marketEngagements
        |VALUES (?, ?, ?, ?, ?)
        """.trimMargin(), 5) {
          bindString(1, marketEngagement.country)
          bindLong(2, marketEngagement.engagementId.toLong())
          bindString(3, marketEngagement.type)
          bindLong(4, marketEngagement.points?.toLong())
          bindLong(5, marketEngagement.updatedAt)
        }
    notifyQueries(-1575212048, { database.marketEngagementsQueries.getAllMarketEngagements })
  }

  private inner class GetAllMarketEngagements<out T : Any>(
    public val country: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAllMarketEngagements, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-711195375, """
    |SELECT * FROM marketEngagements WHERE country = ?1 ORDER BY engagementId
    """.trimMargin(), 1) {
      bindString(1, country)
    }

    override fun toString(): String = "MarketEngagements.sq:getAllMarketEngagements"
  }
}
