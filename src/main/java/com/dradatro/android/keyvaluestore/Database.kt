/*
 * Public entry to a key-value store built on SQLDelight. Callers obtain the schema to create the
 * tables, then build a Database from a SqlDriver. The companion hands both tasks to the lib
 * package.
 */
package com.dradatro.android.keyvaluestore

import com.dradatro.android.properties.PropertyQueries
import com.dradatro.android.properties.UserDependentPropertyQueries
import com.dradatro.android.keyvaluestore.lib.newInstance
import com.dradatro.android.keyvaluestore.lib.schema
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

public interface Database : Transacter {
  public val propertyQueries: PropertyQueries

  public val userDependentPropertyQueries: UserDependentPropertyQueries

  public companion object {
    public val Schema: SqlDriver.Schema
      get() = Database::class.schema

    /**
     * Each call builds a new implementation around the given driver, so separate calls yield
     * separate query objects.
     */
    public operator fun invoke(driver: SqlDriver): Database = Database::class.newInstance(driver)
  }
}
