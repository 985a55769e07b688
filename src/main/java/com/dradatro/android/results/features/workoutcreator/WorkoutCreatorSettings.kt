/*
 * Stores the workout creator's choices of duration, body parts, equipment, difficulty and a
 * neighbor-friendly flag in a Preferences DataStore reached through WorkoutCreatorDatastore's
 * context extension. Each setting is read as a Flow that maps every preferences snapshot to one
 * value, using a default when the key is absent. Each setting is written by a suspend function
 * that edits the same key on the IO dispatcher, so its matching flow sees the edit.
 */
package com.dradatro.android.results.features.workoutcreator

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Both parameters default to app-wide instances, so a caller can pass a different context or
 * dispatcher instead.
 */
class WorkoutCreatorSettings(
    private val context: Context = Locator.instance.appContext,
    private val ioDispatcher: CoroutineDispatcher = RtDispatchers.io,
) {
    /**
     * Reads and writes share these keys, so changing a key string stops values stored under the
     * old name from being read. Duration is stored as whole minutes.
     */
    val durationKey = intPreferencesKey("duration_mins")
    val bodyPartsKey = stringSetPreferencesKey("body_parts")
    val equipmentKey = stringSetPreferencesKey("equipment")
    val difficultyKey = stringSetPreferencesKey("difficulty")
    val neighborFriendlyKey = booleanPreferencesKey("neighbor_friendly")

    // Defaults to 15 minutes when nothing has been stored yet
    val durationFlow = with(WorkoutCreatorDatastore) { context.prefsDataStore }.data.map {
        (it[durationKey] ?: 15).toDuration(DurationUnit.MINUTES)
    }

    /**
     * Only a missing key falls back to the set with "arms"; a stored empty set stays empty.
     */
    val bodyPartsFlow = with(WorkoutCreatorDatastore) { context.prefsDataStore }.data.map {
        it[bodyPartsKey] ?: setOf("arms")
    }

    val equipmentFlow = with(WorkoutCreatorDatastore) { context.prefsDataStore }.data.map {
        it[equipmentKey] ?: emptySet()
    }

    val difficultyFlow = with(WorkoutCreatorDatastore) { context.prefsDataStore }.data.map {
        it[difficultyKey] ?: emptySet()
    }

    val neighborFriendlyFlow = with(WorkoutCreatorDatastore) { context.prefsDataStore }.data.map {
        it[neighborFriendlyKey] ?: false
    }

    suspend fun setNeighborFriendly(neighborFriendly: Boolean) {
        withContext(ioDispatcher) {
            with(WorkoutCreatorDatastore) { context.prefsDataStore }.edit {
                it[neighborFriendlyKey] = neighborFriendly
            }
        }
    }

    /**
     * Replaces the whole stored set rather than merging with the current one.
     */
    suspend fun updateBodyParts(bodyParts: Set<String>) {
        withContext(ioDispatcher) {
            with(WorkoutCreatorDatastore) { context.prefsDataStore }.edit {
                it[bodyPartsKey] = bodyParts
            }
        }
    }

    suspend fun updateDifficulty(difficulty: Set<String>) {
        withContext(ioDispatcher) {
            with(WorkoutCreatorDatastore) { context.prefsDataStore }.edit {
                it[difficultyKey] = difficulty
            }
        }
    }

    /**
     * The duration is truncated to whole minutes, then converted to Int. For example, 90 seconds
     * is stored as 1 and read back as 1 minute.
     */
    suspend fun updateDuration(duration: Duration) {
        withContext(ioDispatcher) {
            with(WorkoutCreatorDatastore) { context.prefsDataStore }.edit {
                it[durationKey] = duration.inWholeMinutes.toInt()
            }
        }
    }

    suspend fun updateEquipment(equipment: Set<String>) {
        withContext(ioDispatcher) {
            with(WorkoutCreatorDatastore) { context.prefsDataStore }.edit {
                it[equipmentKey] = equipment
            }
        }
    }
}
