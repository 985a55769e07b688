/*
 * Keeps one integer counter in its own Preferences DataStore, reached through the activity's
 * context. visibilityDialogCounterFlow emits the stored counter, or 0 when none is set, each time
 * the store changes. updateSharingViewVisibilityDialogCounter overwrites the counter from a
 * coroutine.
 */
package com.dradatro.android.sharing.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.dradatro.android.sharing.screen.view.SharingActivity
import kotlinx.coroutines.flow.map

/**
 * Class that manages sharing view's preferences in separated preferences data store.
 * Currently keeps only one counter.
 */
internal class SharingViewPreferences(
    private val context: SharingActivity
) {

    companion object {
        /**
         * Declared once in the companion, because preferencesDataStore needs a single DataStore
         * instance per file name.
         */
        private val Context.sharingViewPrefsDataStore: DataStore<Preferences> by preferencesDataStore(name = "sharing_view_preferences")
    }

    private val visibilityDialogCounterKey = intPreferencesKey("sharing_view_visibility_dialog_counter")

    val visibilityDialogCounterFlow = context.sharingViewPrefsDataStore.data
        .map { prefs ->
            prefs[visibilityDialogCounterKey] ?: 0
        }

    suspend fun updateSharingViewVisibilityDialogCounter(counter: Int) {
        // The edit applies atomically and suspends until the new value is written.
        context.sharingViewPrefsDataStore.edit { prefs ->
            prefs[visibilityDialogCounterKey] = counter
        }
    }
}
