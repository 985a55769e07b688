/*
 * Declares a Context extension that gives every caller the same preferences DataStore, named
 * onboarding_flags, created lazily on first access.
 */
package com.dradatro.android.results.features.onboarding

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

object OnboardingSettingsDatastore {
    val Context.prefsDataStore: DataStore<Preferences> by preferencesDataStore(name = "onboarding_flags")
}
