/*
 * Exposes a Preferences DataStore named workout_creator_setup as a Context extension; the delegate
 * creates the store once and reuses it.
 */
package com.dradatro.android.results.features.workoutcreator

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

object WorkoutCreatorDatastore {
    val Context.prefsDataStore: DataStore<Preferences> by preferencesDataStore(name = "workout_creator_setup")
}
