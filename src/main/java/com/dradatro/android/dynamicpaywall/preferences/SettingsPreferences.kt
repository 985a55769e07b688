/*
 * Keeps two integer counters, one for app start and one for after an activity, in a preferences
 * DataStore and exposes each as a Flow. Callers read a value from a flow and write a new total
 * back through the matching update method.
 */
package com.dradatro.android.dynamicpaywall.preferences

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SettingsPreferences(application: Application) {
    private val context: Context = application

    /**
     * These key strings identify the stored values, so renaming one makes its saved count read as
     * 0.
     */
    private val appStartAppearanceCountKey = intPreferencesKey("app_start_appearance_count")
    private val postActivityAppearanceCountKey = intPreferencesKey("post_activity_appearance_count")

    /**
     * Emits 0 until a count has been stored.
     */
    val appStartAppearanceCountFlow: Flow<Int> = with(SettingsDatastore) { context.prefsDataStore }
            .data
            .map { preferences -> preferences[appStartAppearanceCountKey] ?: 0 }


    /**
     * As with the app-start flow, a missing key maps to 0, and a new value is emitted whenever the
     * stored data changes.
     */
    val postActivityAppearanceCountFlow: Flow<Int> = with(SettingsDatastore) { context.prefsDataStore }
            .data
            .map { preferences -> preferences[postActivityAppearanceCountKey] ?: 0 }


    /**
     * Overwrites the stored count rather than adding to it, so to count one more showing a caller
     * reads 2 from the flow and passes 3.
     */
    suspend fun updateAppStartAppearanceCount(count: Int) {
        with(SettingsDatastore) { context.prefsDataStore }.edit { preferences ->
            preferences[appStartAppearanceCountKey] = count
        }
    }

    suspend fun updatePostActivityAppearanceCount(count: Int) {
        with(SettingsDatastore) { context.prefsDataStore }.edit { preferences ->
            preferences[postActivityAppearanceCountKey] = count
        }
    }
}
