/*
 * Extension helpers on Database's class reference, which the Database companion calls to reach the
 * internal schema and implementation.
 */
@file:JvmName("DatabaseImplKt")

package com.dradatro.android.keyvaluestore.lib

import com.dradatro.android.keyvaluestore.Database
import com.squareup.sqldelight.db.SqlDriver

import kotlin.reflect.KClass

internal val KClass<Database>.schema: SqlDriver.Schema
  get() = DatabaseImpl.Schema

public fun KClass<Database>.newInstance(driver: SqlDriver): Database = DatabaseImpl(driver)
