/*
 * Builds the partner accounts SQLDelight database over a given SqlDriver with adapters for its
 * custom-typed columns; every Database member is delegated to the instance from createDatabase, so
 * callers use this class as that generated database.
 */
package com.dradatro.android.partneraccounts.core.data.datasource.db

import com.dradatro.android.partneraccounts.Database
import com.dradatro.android.partneraccounts.core.data.datasource.db.adapter.ListOfApplicationDataDBAdapter
import com.dradatro.android.partneraccounts.core.data.datasource.db.adapter.ListOfStringDBAdapter
import com.dradatro.android.partneraccounts.core.data.datasource.db.adapter.ListOfTargetAppsDBAdapter
import com.dradatro.android.partneraccounts.core.data.datasource.db.adapter.ListOfTargetPlatformsDBAdapter
import com.dradatro.android.partneraccounts.core.domain.ConnectionType
import com.dradatro.android.partneraccounts.lib.createDatabase
import com.dradatro.android.sqdelight.PartnerAccounts
import com.squareup.sqldelight.EnumColumnAdapter
import com.squareup.sqldelight.db.SqlDriver

/**
 * Tags are stored as comma-joined text, the three other lists as Gson JSON, and the connection
 * type by enum name.
 */
internal class PartnerAccountsDatabase(
    driver: SqlDriver
) : Database by Database::class.createDatabase(
    driver = driver,
    adapter = PartnerAccounts.Adapter(
        tagsAdapter = ListOfStringDBAdapter(),
        targetAppsAdapter = ListOfTargetAppsDBAdapter(),
        targetPlatformsAdapter = ListOfTargetPlatformsDBAdapter(),
        applicationDataListAdapter = ListOfApplicationDataDBAdapter(),
        connectionTypeAdapter = EnumColumnAdapter<ConnectionType>()
    )
)
