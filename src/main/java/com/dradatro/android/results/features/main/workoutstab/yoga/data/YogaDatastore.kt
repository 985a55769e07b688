/*
 * Exposes a Context extension for the DataStore that keeps yoga plan preferences in the file named
 * yoga_plan_preferences.
 */
package com.dradatro.android.results.features.main.workoutstab.yoga.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

object YogaDatastore {
    val Context.yogaPlanPrefsDataStore: DataStore<Preferences> by preferencesDataStore(name = "yoga_plan_preferences")
}
