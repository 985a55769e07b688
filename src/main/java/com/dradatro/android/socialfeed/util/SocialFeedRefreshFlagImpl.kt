/*
 * Stores and reads a boolean flag in the shared preferences DataStore that says whether the feed
 * should refresh when it starts. Reads take the current stored value once and treat a missing key
 * as false.
 */
package com.dradatro.android.socialfeed.util

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first

class SocialFeedRefreshFlagImpl(private val context: Context) {
    /**
     * ShouldRefreshOnStartFlow reads this same key.
     */
    internal val refreshFlagKey = booleanPreferencesKey("key_should_refresh_feed_on_load")
    private val appContext = context.applicationContext

    suspend fun setShouldRefreshOnStart(refresh: Boolean) {
        appContext.prefsDataStore.edit { settings ->
            settings[refreshFlagKey] = refresh
        }
    }

    /**
     * Whether a refresh of the feed was asked for (setShouldRefreshOnStart) since it was loaded.
     */
    suspend fun isRefreshNeeded(): Boolean =
        ShouldRefreshOnStartFlow(appContext.prefsDataStore.data, this).first()
}
