/*
 * Declares the paywall_settings Preferences DataStore as a Context extension; the delegate yields
 * one shared instance per process.
 */
package com.dradatro.android.dynamicpaywall.preferences

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

object SettingsDatastore {
    val Context.prefsDataStore: DataStore<Preferences> by preferencesDataStore(
        name = "paywall_settings"
    )
}
