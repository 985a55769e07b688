/*
 * Adds a factory on the Database class reference that builds a DatabaseImpl over a driver.
 */
@file:JvmName("DatabaseImplKt")

package com.dradatro.android.user2.lib

import com.dradatro.android.user2.Database
import com.squareup.sqldelight.android.AndroidSqliteDriver
import kotlin.reflect.KClass

internal fun KClass<Database>.newInstance(driver: AndroidSqliteDriver): Database =
    DatabaseImpl(driver)
