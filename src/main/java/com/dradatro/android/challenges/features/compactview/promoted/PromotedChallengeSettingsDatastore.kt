/*
 * Gives Context one preferences DataStore named promoted_challenge_settings; the delegate keeps
 * one instance, so readers and writers of the hidden set share the same file.
 */
package com.dradatro.android.challenges.features.compactview.promoted

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

object PromotedChallengeSettingsDatastore {

    private const val dataStoreName = "promoted_challenge_settings"
    val Context.prefsDataStore: DataStore<Preferences> by preferencesDataStore(
        name = dataStoreName,
    )
}
