/*
 * Declares the preferences DataStore as a Context extension, which callers reach by entering this
 * object with with(). The delegate keeps one instance per process.
 */
package com.dradatro.android.creatorsclub.ui.welcometoadiclub.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

object WelcomeToAdiClubPreferencesDataStore {
    val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "prefs_welcome_to_adiclub")
}
