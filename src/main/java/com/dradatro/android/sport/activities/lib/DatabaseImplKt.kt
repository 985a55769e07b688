/*
 * Gives the Database class object a factory that builds the internal DatabaseImpl from a driver
 * and column adapters.
 */
package com.dradatro.android.sport.activities.lib

import com.dradatro.android.sport.activities.Database
import com.dradatro.sqldelight.DbSportActivity
import com.squareup.sqldelight.android.AndroidSqliteDriver
import kotlin.reflect.KClass

internal fun KClass<Database>.newInstance(
    driver: AndroidSqliteDriver,
    DbSportActivityAdapter: DbSportActivity.Adapter
): Database = DatabaseImpl(driver, DbSportActivityAdapter)
