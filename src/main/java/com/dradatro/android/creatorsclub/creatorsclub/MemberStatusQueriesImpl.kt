/*
 * Persists and reads each member's points status (total points, next-level points and percentage,
 * tierId), looked up by userId and country through a SqlDriver. getMemberStatus wraps a one-row
 * SELECT in a lazy Query, mapping the columns into MemberStatus or a caller's type.
 * insertMemberStatus and wipeData write to the table and then notify the Queries kept in the
 * shared getMemberStatus list so that observers re-run.
 */
package com.dradatro.android.creatorsclub.creatorsclub

import com.dradatro.android.sqdelight.MemberStatus
import com.dradatro.android.sqdelight.MemberStatusQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

internal class MemberStatusQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), MemberStatusQueries {
  internal val getMemberStatus: MutableList<Query<*>> = CopyOnWriteArrayList()

  override fun getMemberStatus(userId: String, country: String): Query<MemberStatus> = getMemberStatus(userId, country) { userId_, country_, totalPoints, nextLevelPoints, nextLevelCompletionPercentage, tierId ->
    MemberStatus.Impl(
      userId = userId_,
      country = country_,
      totalPoints = totalPoints,
      nextLevelPoints = nextLevelPoints,
      nextLevelCompletionPercentage = nextLevelCompletionPercentage,
      tierId = tierId
    )
  }

  override fun <T : Any> getMemberStatus(userId: String, country: String, mapper: (
    userId: String,
    country: String,
    totalPoints: Float,
    nextLevelPoints: Float,
    nextLevelCompletionPercentage: Float,
    tierId: Int
  ) -> T): Query<T> = GetMemberStatus(userId, country) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getDouble(2)!!.toFloat(),
      cursor.getDouble(3)!!.toFloat(),
      cursor.getDouble(4)!!.toFloat(),
      cursor.getLong(5)!!.toInt()
    )
  }

  override fun insertMemberStatus(memberStatus: MemberStatus) {
    driver.execute(-1392307191, """
        |INSERT OR REPLACE INTO memberStatus
        |VALUES (?, ?, ?, ?, ?, ?)
        """.trimMargin(), 6) {
          bindString(1, memberStatus.userId)
          bindString(2, memberStatus.country)
          // Float fields widen to Double for binding, matching the Double reads in the mapper, so
          // a stored value such as 12.5f round-trips unchanged.
          bindDouble(3, memberStatus.totalPoints.toDouble())
          bindDouble(4, memberStatus.nextLevelPoints.toDouble())
          bindDouble(5, memberStatus.nextLevelCompletionPercentage.toDouble())
          bindLong(6, memberStatus.tierId.toLong())
        }
    notifyQueries(-1392307191, { database.memberStatusQueries.getMemberStatus })
  }

  override fun wipeData() {
    // Deletes all rows for every user and country, not only the current member's.
    driver.execute(2110934293, """DELETE FROM memberStatus""", 0)
    notifyQueries(2110934293, { database.memberStatusQueries.getMemberStatus })
  }

  private inner class GetMemberStatus<out T : Any>(
    public val userId: String,
    public val country: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getMemberStatus, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-931730274, """
    |SELECT * FROM memberStatus WHERE userId = ?1 AND country = ?2 LIMIT 1
    """.trimMargin(), 2) {
      bindString(1, userId)
      bindString(2, country)
    }

    override fun toString(): String = "MemberStatus.sq:getMemberStatus"
  }
}
