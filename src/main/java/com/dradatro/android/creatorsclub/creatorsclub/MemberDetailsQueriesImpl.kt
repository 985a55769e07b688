/*
 * Stores and reads member detail rows (userId, country, memberId) through a SqlDriver.
 * getMemberDetails builds a lazy Query that fetches at most one row matching both userId and
 * country, mapped into MemberDetails or a caller-supplied type. insertMemberDetails and wipeData
 * change the table and then call notifyQueries with the shared getMemberDetails list, so any Query
 * registered there is told to re-run.
 */
package com.dradatro.android.creatorsclub.creatorsclub

import com.dradatro.android.sqdelight.MemberDetails
import com.dradatro.android.sqdelight.MemberDetailsQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

internal class MemberDetailsQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), MemberDetailsQueries {
  internal val getMemberDetails: MutableList<Query<*>> = CopyOnWriteArrayList()

  override fun getMemberDetails(userId: String, country: String): Query<MemberDetails> = getMemberDetails(userId, country) { userId_, country_, memberId ->
    MemberDetails.Impl(
      userId = userId_,
      country = country_,
      memberId = memberId
    )
  }

  override fun <T : Any> getMemberDetails(
    userId: String,
    country: String,
    mapper: (userId: String, country: String, memberId: String) -> T
  ): Query<T> = GetMemberDetails(userId, country) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!
    )
  }

  override fun insertMemberDetails(memberDetails: MemberDetails) {
    // INSERT OR REPLACE overwrites a row that clashes on a unique constraint instead of failing.
    // The three positional values must follow the table's column order.
    driver.execute(-61799677, """
        |INSERT OR REPLACE INTO memberDetails
        |VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          bindString(1, memberDetails.userId)
          bindString(2, memberDetails.country)
          bindString(3, memberDetails.memberId)
        }
    notifyQueries(-61799677, { database.memberDetailsQueries.getMemberDetails })
  }

  override fun wipeData() {
    // Removes every row with no filter, so a later getMemberDetails returns no row for any user.
    driver.execute(1587349021, """DELETE FROM memberDetails""", 0)
    notifyQueries(1587349021, { database.memberDetailsQueries.getMemberDetails })
  }

  private inner class GetMemberDetails<out T : Any>(
    public val userId: String,
    public val country: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getMemberDetails, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-1585931234, """
    |SELECT * FROM memberDetails WHERE userId = ?1 AND country = ?2 LIMIT 1
    """.trimMargin(), 2) {
      bindString(1, userId)
      bindString(2, country)
    }

    override fun toString(): String = "MemberDetails.sq:getMemberDetails"
  }
}
