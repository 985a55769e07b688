/*
 * Stores one onboarding flag, the training-plan indicator, in the shared onboarding DataStore.
 * Callers observe it through trainingPlanDotFlow and set it with updateTrainingPlanIndicator, and
 * that write is then emitted again on the flow.
 */
package com.dradatro.android.results.features.onboarding

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.dradatro.android.results.features.onboarding.OnboardingSettingsDatastore.prefsDataStore
import com.dradatro.android.tracking.TrackingLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class OnboardingSettings {

    private val context: Context = TrackingLocator.appContext
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    private val trainingPlanDotKey = booleanPreferencesKey("training_plan_dot")
    /**
     * Emits false until the key has been written.
     */
    val trainingPlanDotFlow: Flow<Boolean> = context.prefsDataStore.data.map { it[trainingPlanDotKey] ?: false }

    /**
     * Only ever sets the flag to true; the edit runs on the IO dispatcher and suspends until it is
     * committed.
     */
    suspend fun updateTrainingPlanIndicator() = withContext(ioDispatcher) {
        context.prefsDataStore.edit { preferences ->
            preferences[trainingPlanDotKey] = true
        }
    }
}
