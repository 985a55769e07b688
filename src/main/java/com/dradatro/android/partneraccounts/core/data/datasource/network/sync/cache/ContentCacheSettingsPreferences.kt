/*
 * Reads three string settings as flows from one shared Preferences DataStore and writes them back
 * in a single edit. Every flow and the update reach the same store through the Context extension
 * in EntitySyncContentCacheSettingsDataStore, so all changes show up in every collector.
 */
package com.dradatro.android.partneraccounts.core.data.datasource.network.sync.cache

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ContentCacheSettingsPreferences(private val context: Context) {

    private val preferredLanguageKey = stringPreferencesKey("partner_accounts_preferred_language")
    private val environmentKey = stringPreferencesKey("partner_accounts_environment")
    private val databaseVersionKey = stringPreferencesKey("partner_accounts_database_version")

    /**
     * A missing key maps to an empty string, so collectors cannot tell an unset value from a
     * stored empty one.
     */
    val preferredLanguage: Flow<String> =
        with(EntitySyncContentCacheSettingsDataStore) { context.prefsDataStore }.data.map { it[preferredLanguageKey] ?: "" }
    val environment: Flow<String> =
        with(EntitySyncContentCacheSettingsDataStore) { context.prefsDataStore }.data.map { it[environmentKey] ?: "" }
    val databaseVersion: Flow<String> =
        with(EntitySyncContentCacheSettingsDataStore) { context.prefsDataStore }.data.map { it[databaseVersionKey] ?: "" }

    /**
     * A null argument leaves that stored value unchanged, so calling with both null only rewrites
     * the version key.
     */
    suspend fun updateSettings(preferredLanguage: String?, environment: String?) {
        with(EntitySyncContentCacheSettingsDataStore) { context.prefsDataStore }.edit { prefs ->
            preferredLanguage?.let { prefs[preferredLanguageKey] = it }
            environment?.let { prefs[environmentKey] = it }
            // Version of the cached content schema, always written on update
            prefs[databaseVersionKey] = "2"
        }
    }
}
