/*
 * Reads and writes string values in a Preferences DataStore reached through the app context from
 * Locator. Reads return Flows that emit the stored string, or null if the key is absent, whenever
 * the store changes. Writes and clearing are suspending edits. Started plans sit under one fixed
 * key in the same store as the caller-named source keys.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.data

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.data.LatteTrainingPlansDatastore.latteTrainingPlansPrefsDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LatteTrainingPlansPreferences {
    /**
     * Read from Locator when the class is built, so appContext must be set before construction.
     */
    private val context: Context = Locator.appContext

    /**
     * A sourceKey of "started_training_plans" reaches the same entry as the started-plans methods.
     */
    fun getSourceTrainingPlan(sourceKey: String): Flow<String?> =
        context.latteTrainingPlansPrefsDataStore.data.map { sourcePrefs ->
            sourcePrefs[stringPreferencesKey(sourceKey)]
        }

    fun getStartedTrainingPlans(): Flow<String?> =
        context.latteTrainingPlansPrefsDataStore.data.map { startedPrefs ->
            startedPrefs[stringPreferencesKey("started_training_plans")]
        }

    suspend fun updateSourceTrainingPlan(sourceKey: String, sourceValue: String) {
        context.latteTrainingPlansPrefsDataStore.edit { postPrefs ->
            postPrefs[stringPreferencesKey(sourceKey)] = sourceValue
        }
    }

    suspend fun updateStartedTrainingPlan(sourceValue: String) {
        context.latteTrainingPlansPrefsDataStore.edit { startedPrefs ->
            startedPrefs[stringPreferencesKey("started_training_plans")] = sourceValue
        }
    }

    /**
     * Removes every key, including the started-plans entry.
     */
    suspend fun clearPreferences() {
        context.latteTrainingPlansPrefsDataStore.edit { preferences ->
            preferences.clear()
        }
    }
}
