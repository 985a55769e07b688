/*
 * Runs statements against the Property table. upsertProperty writes a key and value, then notifies
 * the query lists. get returns a lazy Query that runs its SELECT only when executed. Each Query
 * built by get is tied to getQueries, so listeners on it are told to re-run after an upsert.
 */
package com.dradatro.android.keyvaluestore.lib

import com.dradatro.android.properties.Property
import com.dradatro.android.properties.PropertyQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver

import java.util.concurrent.CopyOnWriteArrayList

internal class PropertyQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), PropertyQueries {
  public val getQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  public val insertQueries: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Key is the primary key, so INSERT OR REPLACE overwrites any existing row. For example,
   * upserting ("theme", "dark") and then ("theme", "light") leaves one row holding "light".
   */
  public override fun upsertProperty(key: String, `value`: String) {
    driver.execute(1593112661,
        """
        |INSERT OR REPLACE INTO Property(key, value)
        |VALUES (?, ?)
        """.trimMargin(), 2) {
          bindString(1, key)
          bindString(2, value)
        }
    // database.propertyQueries is this same instance, because DatabaseImpl builds exactly one and
    // passes itself in.
    notifyQueries(1593112661) { database.propertyQueries.getQueries + database.propertyQueries.insertQueries}
  }

  /**
   * SELECT * returns columns in table order, key then value. The key is non-null under NOT NULL,
   * while value may be null.
   */
  public override fun `get`(key: String): Query<Property> = GetQuery(key) { cursor ->
    Property(
      cursor.getString(0)!!,
      cursor.getString(1)
    )
  }

  inner class GetQuery<out T : Any>(
    public val key: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getQueries, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-1677019501,
        """
        |SELECT * FROM Property
        |WHERE key = ?
        """.trimMargin(), 1) {
          bindString(1, key)
        }

    public override fun toString(): String = "Property.sq:get"
  }
}
