package com.dradatro.android.partneraccounts.lib

import com.dradatro.android.partneraccounts.Database
import com.dradatro.android.sqdelight.PartnerAccounts
import com.squareup.sqldelight.db.SqlDriver

import kotlin.reflect.KClass

/**
 * Internal factory function to create a [Database] class using all the needed DB parameters set-up
 *
 * @param driver [SqlDriver]
 * @param adapter [PartnerAccounts.Adapter]
 */
internal fun (KClass<Database>).createDatabase(
    driver: SqlDriver,
    adapter: PartnerAccounts.Adapter,
): Database = DatabaseImpl(driver, adapter)
