/*
 * Wires the partner accounts dependencies as lazy, shared singletons. Each companion field holds a
 * delegate whose initializer reads other properties through instance. So building the repository
 * pulls in the store, and building the database pulls in the SQL driver and then the application
 * context. The init block records every delegate in the registry under its property name. Nothing
 * is built until a property is first read.
 */
package com.dradatro.android.partneraccounts

import android.app.Application
import com.google.gson.Gson
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.partneraccounts.core.data.datasource.db.PartnerAccountsDatabase
import com.dradatro.android.partneraccounts.core.data.datasource.db.PartnerAccountsStore
import com.dradatro.android.partneraccounts.core.data.repo.PartnerAccountsRepository
import com.dradatro.android.partneraccounts.core.data.repo.local.LocalPartnerAccountsRepo
import com.dradatro.android.partneraccounts.core.entitysync.PartnerAccountListSync
import com.dradatro.android.partneraccounts.lib.DatabaseImpl
import com.dradatro.android.user2.UserServiceLocator
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver

class PartnerAccountServiceLocator : Locator() {

    companion object {
        private val appContextSingleton = singletonOf { RtApplication.getInstance() as Application }
        private val partnerAccountsStoreSingleton = singletonOf { PartnerAccountsStore() }
        private val partnerAccountsRepoSingleton =
            singletonOf {
                LocalPartnerAccountsRepo(
                    instance.partnerAccountsStore
                )
            }
        /**
         * Reading sqlDriver here builds the driver on first use, which in turn fetches appContext.
         */
        private val partnerAccountsDbSingleton =
            singletonOf { PartnerAccountsDatabase(instance.sqlDriver) }
        private val gsonSingleton = singletonOf { Gson() }
        /**
         * Builds a driver over the generated schema for the file named partner_accounts.db.
         */
        private val sqlDriverSingleton =
            singletonOf {
                AndroidSqliteDriver(
                    schema = DatabaseImpl.Schema,
                    context = instance.appContext,
                    name = "partner_accounts.db"
                )
            }
        /**
         * Takes the application from RtApplication directly rather than through appContext. It
         * takes the user repository from UserServiceLocator, so first use depends on that locator
         * working.
         */
        private val partnerAccountListSyncSingleton = singletonOf {
            PartnerAccountListSync(
                RtApplication.getInstance(),
                UserServiceLocator.userRepo3
            )
        }
        /**
         * This is the shared locator every initializer reads from. getValue ignores thisRef, so
         * dependencies always resolve through this object.
         */
        val instance = PartnerAccountServiceLocator()

        /**
         * This block must stay below instance, because companion members initialise top to bottom.
         * Moving it earlier would hand register an unassigned instance.
         */
        init {
            appContextSingleton.register(instance, PartnerAccountServiceLocator::appContext)
            partnerAccountsStoreSingleton.register(
                instance,
                PartnerAccountServiceLocator::partnerAccountsStore
            )
            partnerAccountsRepoSingleton.register(
                instance,
                PartnerAccountServiceLocator::partnerAccountsRepo
            )
            partnerAccountsDbSingleton.register(
                instance,
                PartnerAccountServiceLocator::partnerAccountsDb
            )
            gsonSingleton.register(instance, PartnerAccountServiceLocator::gson)
            sqlDriverSingleton.register(instance, PartnerAccountServiceLocator::sqlDriver)
            partnerAccountListSyncSingleton.register(
                instance,
                PartnerAccountServiceLocator::partnerAccountListSync
            )
        }
    }

    /**
     * The delegates live in the companion, so every PartnerAccountServiceLocator object, not just
     * instance, returns the same cached values.
     */
    val appContext: Application by appContextSingleton

    val partnerAccountsStore: PartnerAccountsStore by partnerAccountsStoreSingleton

    internal val partnerAccountsRepo: PartnerAccountsRepository by partnerAccountsRepoSingleton

    internal val partnerAccountsDb: PartnerAccountsDatabase by partnerAccountsDbSingleton

    internal val gson: Gson by gsonSingleton

    internal val sqlDriver: SqlDriver by sqlDriverSingleton

    val partnerAccountListSync: PartnerAccountListSync by partnerAccountListSyncSingleton
}
