package com.dradatro.android.user2.lib

import com.dradatro.android.user2.persistence.UserConnectionQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlCursor
import java.util.concurrent.CopyOnWriteArrayList

internal class UserConnectionQueriesImpl(
  val database: DatabaseImpl,
  private val driver: AndroidSqliteDriver
) : TransacterImpl(driver), UserConnectionQueries {
  public val insertQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  public val selectByUserIdQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  public val deleteByUserIdQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Columns after _id, in table order (uuid, userId, externalAccountId, provider, createdAt,
   * disconnectedAt, scopes).
   */
  public override fun <T : Any> selectByUserId(userId: String, mapper: (
    uuid: String,
    userId: String,
    externalAccountId: String,
    provider: String,
    createdAt: Long,
    disconnectedAt: Long?,
    scopes: String?
  ) -> T): Query<T> = SelectByUserIdQuery(userId) { cursor ->
    mapper(
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!,
      cursor.getLong(6),
      cursor.getString(7)
    )
  }

  public override fun deleteByUserId(userId: String): Unit {
    driver.execute(-1263207586, """DELETE FROM UserConnection WHERE userId = ?""", 1) {
      bindString(1, userId)
    }
    notifyQueries(-1263207586, {database.userConnectionQueries.selectByUserIdQueries})
  }

  public override fun insert(
    uuid: String?,
    userId: String?,
    externalAccountId: String?,
    provider: String?,
    createdAt: Long,
    disconnectedAt: Long?,
    scopes: String?
  ): Unit {
    driver.execute(-1263207587, """INSERT INTO UserConnection(uuid, userId, externalAccountId, provider, createdAt, disconnectedAt, scopes)
    |VALUES (?, ?, ?, ?, ?, ?, ?)""".trimMargin(), 7) {
      bindString(1, uuid)
      bindString(2, userId)
      bindString(3, externalAccountId)
      bindString(4, provider)
      bindLong(5, createdAt)
      bindLong(6, disconnectedAt)
      bindString(7, scopes)
    }
    notifyQueries(-1263207587, {database.userConnectionQueries.insertQueries +
        database.userConnectionQueries.selectByUserIdQueries})
  }

  private inner class SelectByUserIdQuery<out T : Any>(
    val userId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectByUserIdQueries, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-1263207585,
        """SELECT * FROM UserConnection WHERE userId = ?""", 1) {
      bindString(1, userId)
    }

    override fun toString(): String = "UserConnection.sq:selectByUserId"
  }
}
