/*
 * Stores, in a preferences DataStore, whether the welcome video should be shown. setVideoVisible
 * writes that flag and isWelcomeToAdiClubVideoVisible observes the same key as a Flow.
 */
package com.dradatro.android.creatorsclub.ui.welcometoadiclub.preferences

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.dradatro.android.appcontextprovider.RtApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class WelcomeToAdiClubPreferences {
    private val context = RtApplication.getInstance<RtApplication>().applicationContext.applicationContext
    private val videoVisibilityKey = booleanPreferencesKey("welcome_to_adiclub_video_visibility")

    suspend fun setVideoVisible(isVisible: Boolean) {
        // The with block brings the Context.dataStore extension into scope. Without it, the
        // property cannot be resolved here.
        with(WelcomeToAdiClubPreferencesDataStore) {
            context.dataStore.edit {
                it[videoVisibilityKey] = isVisible
            }
        }
    }

    fun isWelcomeToAdiClubVideoVisible(): Flow<Boolean> =
        with(WelcomeToAdiClubPreferencesDataStore) {
            // The video stays visible until it has been explicitly hidden
            context.dataStore.data.map { it[videoVisibilityKey] ?: true }
        }
}
