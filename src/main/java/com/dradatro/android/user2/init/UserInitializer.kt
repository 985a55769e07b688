/*
 * Brings stored user data into memory at startup and moves data out of older storage. It first
 * moves legacy property values from SharedPreferences into the user database, once, guarded by a
 * flag. It then reads all stored properties back and fills each accessor's cache and state flow.
 * Last, it copies rows from an older SQLite content provider into the user connection repository.
 * Each stage runs synchronously with runBlocking, so `initialize` blocks its caller until every
 * step ends.
 */
package com.dradatro.android.user2.init

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.user2.accessor.DefaultUserPropertyAccessor
import com.dradatro.android.user2.accessor.mapping.MappingHelper
import com.dradatro.android.user2.datasource.UserLocalDataSource
import com.dradatro.android.user2.userconnection.UserConnection
import com.dradatro.android.user2.userconnection.UserConnectionRepo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking

/**
 * The preferences passed in must be the same store that holds both the legacy property keys and
 * the two migration flags.
 */
class UserInitializer(application: RtApplication, private val preferences: SharedPreferences, private val userLocalDataSource: UserLocalDataSource, private val userConnectionRepo: UserConnectionRepo) {
    private val context = application as Context
    fun initialize(properties: List<DefaultUserPropertyAccessor<*>>) {
        if (!preferences.getBoolean("migrated_to_user_v2", false)) {
            // check if user needs migration
            val map = preferences.all
            // A stored "userId" marks an older logged-in session whose properties must be carried
            // over; without it, the old keys are just dropped.
            val loginWithJWT = map["userId"]
            if (loginWithJWT == null) {
                preferences.edit().run {
                    properties.forEach {
                        this.remove(it.key)
                    }
                    putBoolean("migrated_to_user_v2", true)
                    this.apply()
                }
            } else {
                // The editor's `apply` is called only after `insertUser` has returned, so if the
                // insert throws, the legacy keys and flag stay untouched and migration is tried
                // again next start.
                preferences.edit().apply {
                    kotlinx.coroutines.runBlocking {
                        userLocalDataSource.insertUser(loginWithJWT.toString()) {
                            properties.forEach {
                                val o = map[it.key]
                                if (o != null) {
                                    // Every legacy value is stored as its `toString()` form, so
                                    // the later read can treat all stored values as strings.
                                    val value = o.toString()
                                    userLocalDataSource.database.userPropertyQueries.insertProperty(it.key, value)
                                    this@apply.remove(it.key)
                                }
                            }
                            putBoolean("migrated_to_user_v2", true)
                        }
                        this@apply.apply()
                    }
                }
            }
        }
        // load the properties from db to cachedValue and stateflow
        runBlocking {
            userLocalDataSource.getAllProperties()
        }.let {
            properties.forEach { property ->
                @Suppress("UNCHECKED_CAST")
                val accessor = property as DefaultUserPropertyAccessor<Any>
                // Keys with no stored row are skipped, which leaves the accessor on its default
                // value.
                val jsonValue = it[accessor.key] as String?
                if (jsonValue != null) {
                    // The JSON is mapped outside the lock to keep the lock short. The null check
                    // is repeated inside the lock so a value another thread set in the meantime is
                    // not overwritten.
                    if (accessor.dataSource.loggedInState.value && accessor.cachedValue == null) {
                        val value = MappingHelper.mapToObject(jsonValue, accessor.valueClass)
                        synchronized(accessor.lock) {
                            if (accessor.cachedValue == null) {
                                accessor.usingDefault = false
                                accessor.cachedValue = value
                                // Updating the flow together with the cache keeps collectors in
                                // step with direct reads.
                                accessor.mutableFlow.value = value
                            }
                        }
                    }
                }
            }
        }
        // Migrates user connections from the legacy SQLite content provider, if its table exists.
        if (preferences.getBoolean("migrated_user_connections_to_v2", false)) return
        val uri = Uri.parse("content://" + context.packageName + ".contentProvider.SQLite/transaction")

        val uriQuery = "SELECT * FROM sqlite_master WHERE name=\"UserConnection\""
        // `moveToFirst` is true only when sqlite_master returned a row, meaning the table exists.
        // A null cursor skips the whole block and leaves the flag unset.
        context.contentResolver.query(
            uri,
            null,
            uriQuery,
            arrayOf("rawQuery"),
            null
        )?.use { cursor ->
            cursor.moveToFirst()
        }?.let { tableExists ->
            if (tableExists) {
                val query = "SELECT * FROM UserConnection"
                context.contentResolver.query(
                    uri,
                    null,
                    query,
                    arrayOf("rawQuery"),
                    null
                )?.use { cursor ->
                    cursor.moveToFirst()

                    // If the table is empty, `moveToFirst` leaves the cursor after the last row,
                    // so the loop does not run.
                    while (!cursor.isAfterLast) {
                        // `getColumnIndexOrThrow` throws if a column is missing, which stops the
                        // migration before the flag is written.
                        val uuid =
                            cursor.getString(cursor.getColumnIndexOrThrow("uuid"))
                        val userId =
                            cursor.getString(cursor.getColumnIndexOrThrow("userId"))
                        val externalAccountId =
                            cursor.getString(cursor.getColumnIndexOrThrow("externalAccountId"))
                        val provider =
                            cursor.getString(cursor.getColumnIndexOrThrow("provider"))
                        val createdAt =
                            cursor.getLong(cursor.getColumnIndexOrThrow("createdAt"))
                        val disconnectedAt =
                            cursor.getLong(cursor.getColumnIndexOrThrow("disconnectedAt"))
                        // A stored value of "read,write" becomes ["read", "write"], and an empty
                        // string becomes a single empty entry.
                        val scopes =
                            cursor.getString(cursor.getColumnIndexOrThrow("scopes"))
                                .split(',')

                        val userConnection = UserConnection(
                            uuid,
                            userId,
                            externalAccountId,
                            provider,
                            createdAt,
                            disconnectedAt,
                            scopes
                        )
                        runBlocking {
                            userConnectionRepo.addUserConnection(userConnection)
                        }
                        cursor.moveToNext()
                    }
                    // The flag is set only when the table existed, so a missing table makes this
                    // check run again on every start.
                    preferences.edit().putBoolean("migrated_user_connections_to_v2", true).apply()
                }
            }
        }
    }
}
