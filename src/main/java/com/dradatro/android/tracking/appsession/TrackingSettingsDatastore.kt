package com.dradatro.android.tracking.appsession

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal object TrackingSettingsDatastore {
    /**
     * The delegate gives one DataStore per process for this file, and no second one should open
     * the same file.
     */
    val Context.prefsDataStore: DataStore<Preferences> by preferencesDataStore(
        name = "tracking_settings"
    )

    /** The store of the tracking settings, as its users ask for it. */
    fun getDataStore(appContext: Context): DataStore<Preferences> = appContext.prefsDataStore
}
