/*
 * Owns the single Preferences DataStore for these sync-cache settings, used as a Context
 * extension.
 */
package com.dradatro.android.partneraccounts.core.data.datasource.network.sync.cache

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

object EntitySyncContentCacheSettingsDataStore {
    /**
     * The delegate keeps one store per process for this file name, shared by all callers.
     */
    val Context.prefsDataStore: DataStore<Preferences> by preferencesDataStore(name = "partner_accounts_sync_cache")
}
