/*
 * Writes a yoga plan string into the yoga DataStore under a key that embeds the current user's id.
 */
package com.dradatro.android.results.features.main.workoutstab.yoga.data

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.main.workoutstab.yoga.data.YogaDatastore.yogaPlanPrefsDataStore
import com.dradatro.android.user2.UserServiceLocator

class YogaPreferences {
    private val context: Context = Locator.instance.appContext
    /**
     * The user id is read once here, so every write from an instance targets the user active at
     * its creation.
     */
    private val preferencesKey =
        stringPreferencesKey("trainingplans_${UserServiceLocator.getUserRepo().id.invoke()}_yoga1")

    init {
        // Accesses the data flow once on creation
        context.yogaPlanPrefsDataStore.data
    }

    /**
     * edit applies the change atomically, suspends until it is persisted, and replaces any earlier
     * value for this key.
     */
    suspend fun updateYogaPlanData(data: String) {
        context.yogaPlanPrefsDataStore.edit { prefs ->
            prefs[preferencesKey] = data
        }
    }
}
