/*
 * Declares the preferences DataStore named "hdc_request_cache" as a Context extension.
 */
package com.dradatro.android.hdc

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

object HDCRequestCacheDatastore {
    /**
     * The preferencesDataStore delegate keeps one store per process for this name, so any Context
     * reaches the same store.
     */
    val Context.prefsDataStore: DataStore<Preferences> by preferencesDataStore(name = "hdc_request_cache")
}
