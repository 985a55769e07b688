/*
 * Provides a factory extension on the Database class reference that builds a DatabaseImpl from an
 * Android SQLite driver and a groups adapter.
 */
package com.dradatro.android.groupsdata.lib

import com.dradatro.android.groupsdata.Database
import com.dradatro.android.groupsdata.repo.local.database.Groups
import com.squareup.sqldelight.android.AndroidSqliteDriver
import kotlin.reflect.KClass

internal fun KClass<Database>.newInstance(
    driver: AndroidSqliteDriver,
    groupsAdapter: Groups.Adapter
): Database {
    return DatabaseImpl(driver, groupsAdapter)
}
