/*
 * Moves a started yoga plan from the yoga preferences store into a new training-plans preferences
 * store the first time the new store is opened. The migration checks for a JSON string under a
 * user-specific key in the yoga store and parses it as a YogaPlan. It then writes it back as a
 * JSON map from user id to plan id to plan data. DataStore calls shouldMigrate, then migrate, then
 * cleanUp, which empties the yoga store.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.data

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.model.LatteTrainingPlanData
import com.dradatro.android.results.features.main.workoutstab.yoga.data.YogaDatastore.yogaPlanPrefsDataStore
import com.dradatro.android.results.features.main.workoutstab.yoga.data.YogaPlan
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal object LatteTrainingPlansDatastore {

    /**
     * Built once, when the object is first used, from the user id at that moment; later user
     * changes do not alter it.
     */
    private val storageKey = "trainingplans_${UserServiceLocator.userRepo.userId()}_yoga1"

    val Context.latteTrainingPlansPrefsDataStore by preferencesDataStore(
        name = "latte_training_plans_preferences",
        produceMigrations = { context ->
            listOf(
                object : DataMigration<Preferences> {
                    // Returns true only while the yoga store holds a value under storageKey, so
                    // the migration is skipped when no yoga plan was started.
                    override suspend fun shouldMigrate(currentData: Preferences): Boolean {
                        return hasStartedPlan()
                    }

                    override suspend fun migrate(currentData: Preferences): Preferences {
                        val mutablePrefs = currentData.toMutablePreferences()
                        // first() takes the store's current snapshot rather than waiting for later
                        // changes.
                        context.yogaPlanPrefsDataStore.data.map { prefs ->
                            prefs[stringPreferencesKey(storageKey)]
                        }.first()?.let {
                            try {
                                val gson = Locator.gson
                                val data = gson.fromJson(it, YogaPlan::class.java)
                                val userId = UserServiceLocator.userRepo.userId()
                                // A YogaPlan with id 5 becomes {userId: {5: plan data}}, keeping
                                // only its id and weekInformation.
                                val trainingPlanMap = mapOf(data.id to LatteTrainingPlanData(data.id, data.weekInformation))

                                val trainingPlanUserMap = mapOf(userId to trainingPlanMap)

                                val newDataString = gson.toJson(trainingPlanUserMap)
                                val userTrainingPlanDataKey = stringPreferencesKey("started_training_plans")
                                // Replaces any value already stored under this key.
                                mutablePrefs[userTrainingPlanDataKey] = newDataString
                            } catch (e: Exception) {
                                // If parsing fails, the message is dropped and the preferences are
                                // returned without the new key.
                                e.message
                            }
                        }

                        return mutablePrefs.toPreferences()
                    }

                    override suspend fun cleanUp() {
                        // Clears every key in the yoga store, not only storageKey.
                        context.yogaPlanPrefsDataStore.edit { it.clear() }
                    }

                    // Migration check
                    private suspend fun hasStartedPlan(): Boolean {
                        return context.yogaPlanPrefsDataStore.data.map { prefs ->
                            prefs[stringPreferencesKey(storageKey)]
                        }.first() != null
                    }
                },
            )
        },
    )
}
