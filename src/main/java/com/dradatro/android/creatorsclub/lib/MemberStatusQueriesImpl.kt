/*
 * Runs the SQL for the memberStatus table through a SQLDelight driver. Each write runs its
 * statement and then notifies both live-query lists, so any open query re-runs whatever rows
 * changed. Each read returns a Query that joins one of those lists. Its execute binds the stored
 * parameters, and a mapper turns each row into a MemberStatus.
 */
package com.dradatro.android.creatorsclub.lib

import com.dradatro.android.sqdelight.MemberStatus
import com.dradatro.android.sqdelight.MemberStatusQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

internal class MemberStatusQueriesImpl(
  public val database: DatabaseImpl,
  driver: AndroidSqliteDriver,
) : TransacterImpl(driver), MemberStatusQueries {
  private val driver: SqlDriver = driver

  /**
   * Holds the live queries built by selectByUserId, which are the ones notified when data changes;
   * the copy-on-write list lets queries be added or removed while a notification iterates it.
   */
  public val getAllMemberStatusForUserQueries: CopyOnWriteArrayList<Query<*>> =
      CopyOnWriteArrayList()

  public val getMemberStatusQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  public override fun deleteAll() {
    driver.execute(2110934293, """DELETE FROM memberStatus""", 0)
    // Both lists are notified whatever rows were removed, so every open query for any user
    // reloads.
    notifyQueries(2110934293) {
      database.memberStatusQueries.getMemberStatusQueries + database.memberStatusQueries.getAllMemberStatusForUserQueries
    }
  }

  public override fun insert(memberStatus: MemberStatus) {
    // INSERT OR REPLACE overwrites a row that clashes on a unique key; VALUES is positional, so
    // the six bind indices must follow the table's column order.
    driver.execute(-1392307191, """
    |INSERT OR REPLACE INTO memberStatus
    |VALUES (?, ?, ?, ?, ?, ?)
    """.trimMargin(), 6) {
      bindString(1, memberStatus.userId)
      bindString(2, memberStatus.country)
      // Float fields are widened to Double for storage and narrowed back by the mappers, e.g.
      // 12.5f round-trips unchanged.
      bindDouble(3, memberStatus.totalPoints.toDouble())
      bindDouble(4, memberStatus.nextLevelPoints.toDouble())
      bindDouble(5, memberStatus.nextLevelCompletionPercentage.toDouble())
      bindLong(6, memberStatus.tierId.toLong())
    }
    notifyQueries(-1392307191) {
      database.memberStatusQueries.getMemberStatusQueries + database.memberStatusQueries.getAllMemberStatusForUserQueries
    }
  }

  /**
   * This query has no LIMIT, so it can return several rows for one user, e.g. one per country; the
   * !! calls throw if any column is NULL.
   */
  public override fun selectByUserId(userId: String): Query<MemberStatus> =
      GetAllMemberStatusForUserQuery(userId) { cursor ->
    MemberStatus(
      userId = cursor.getString(0)!!,
      country = cursor.getString(1)!!,
      totalPoints = cursor.getDouble(2)!!.toFloat(),
      nextLevelPoints = cursor.getDouble(3)!!.toFloat(),
      nextLevelCompletionPercentage = cursor.getDouble(4)!!.toFloat(),
      tierId = cursor.getLong(5)!!.toInt()
    )
  }

  public override fun selectByUserAndCountry(userId: String, country: String):
      Query<MemberStatus> = GetMemberStatusQuery(userId, country) { cursor ->
    MemberStatus(
      userId = cursor.getString(0)!!,
      country = cursor.getString(1)!!,
      totalPoints = cursor.getDouble(2)!!.toFloat(),
      nextLevelPoints = cursor.getDouble(3)!!.toFloat(),
      nextLevelCompletionPercentage = cursor.getDouble(4)!!.toFloat(),
      tierId = cursor.getLong(5)!!.toInt()
    )
  }

  private inner class GetAllMemberStatusForUserQuery<out T : Any>(
    public val userId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getAllMemberStatusForUserQueries, mapper) {
    /**
     * Called each time the Query runs, binding the userId captured when it was created.
     */
    public override fun execute(): SqlCursor =
        driver.executeQuery(-1524220167, """SELECT * FROM memberStatus WHERE userId = ?""", 1) {
      bindString(1, userId)
    }

    public override fun toString(): String = "MemberStatus.sq:getAllMemberStatusForUser"
  }

  private inner class GetMemberStatusQuery<out T : Any>(
    public val userId: String,
    public val country: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getMemberStatusQueries, mapper) {
    public override fun execute(): SqlCursor =
        driver.executeQuery(-931730274,
            """
            |SELECT * FROM memberStatus WHERE userId = ? AND country = ? LIMIT 1
            """.trimMargin(), 2) {
          bindString(1, userId)
          bindString(2, country)
        }

    public override fun toString(): String = "MemberStatus.sq:getMemberStatus"
  }
}
