package com.dradatro.android.user2.lib

import com.dradatro.android.user2.persistence.UserConnectionQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.android.AndroidSqliteDriver
import java.util.concurrent.CopyOnWriteArrayList

internal class UserConnectionQueriesImpl(
  val database: DatabaseImpl,
  private val driver: AndroidSqliteDriver
) : TransacterImpl(driver), UserConnectionQueries {
  public val insertQueries: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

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
    notifyQueries(-1263207587, {database.userConnectionQueries.insertQueries})
  }
}
