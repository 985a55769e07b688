/*
 * Keeps the set of challenge ids hidden from promotion in the shared preferences DataStore.
 * hiddenChallenges reads that set, and GetPromotedChallengeUseCase leaves out those ids.
 * updateHiddenChallengeSet adds one id to the set.
 */
package com.dradatro.android.challenges.features.compactview.promoted

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.dradatro.android.challenges.features.compactview.promoted.PromotedChallengeSettingsDatastore.prefsDataStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.io.IOException

class PromotedChallengeSettings(private val context: Context) {

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    private val hiddenChallengeKey: Preferences.Key<Set<String>> = stringSetPreferencesKey(name = "hidden_challenge_keys")

    /**
     * Takes only the first emitted snapshot and runs on the caller's dispatcher; a missing key or
     * an IOException gives an empty set.
     */
    suspend fun hiddenChallenges() = try {
        context.prefsDataStore.data.first()[hiddenChallengeKey] ?: emptySet()
    } catch (ex: IOException) {
        emptySet()
    }

    suspend fun updateHiddenChallengeSet(challengeId: String) {
        withContext(ioDispatcher) {
            try {
                context.prefsDataStore.edit { preferences ->
                    preferences[hiddenChallengeKey]?.toMutableSet()?.let {
                        if (!it.contains(challengeId)) {
                            it.add(challengeId)
                            preferences[hiddenChallengeKey] = it
                        }
                    } ?: run {
                        preferences[hiddenChallengeKey] = setOf(challengeId)
                    }
                }
            } catch (ex: Exception) {
            }
        }
    }
}
