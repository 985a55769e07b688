/*
 * Reads the last saved workout-creator choices from a WorkoutCreatorSettings store and passes new
 * choices to it. The readers take one value from each settings flow with first(), so each call
 * suspends until the flow emits and returns a single snapshot, not a live stream. The update
 * methods turn incoming lists into hash sets first, which drops duplicates and order.
 */
package com.dradatro.android.results.features.workoutcreator

import androidx.datastore.preferences.core.Preferences
import kotlin.time.Duration
import kotlinx.coroutines.flow.first

class WorkoutCreatorInteractor(internal val settings: WorkoutCreatorSettings) {

    suspend fun getPreviouslySelectedDifficulty(): HashSet<Int> {
        // Stored values that are not numbers are skipped
        return settings.difficultyFlow.first()
            .map {
                try {
                    it.toInt()
                } catch (e: NumberFormatException) {
                    null
                }
            }
            .filterNotNull()
            .toHashSet()
    }

    /**
     * inWholeMinutes truncates, so a stored 90 seconds reads back as 1 minute.
     */
    suspend fun getPreviouslySelectedDurationMins(): Long {
        return settings.durationFlow.first().inWholeMinutes
    }

    suspend fun updateBodyParts(bodyParts: List<String>): Unit {
        return settings.updateBodyParts(bodyParts.toHashSet())
    }

    suspend fun updateDifficulty(difficulty: List<String>): Unit {
        return settings.updateDifficulty(difficulty.toHashSet())
    }

    suspend fun updateDuration(seconds: Duration): Unit {
        return settings.updateDuration(seconds)
    }

    suspend fun updateEquipment(equipment: List<String>): Unit {
        return settings.updateEquipment(equipment.toHashSet())
    }

    suspend fun setNeighborFriendly(isNeighborFriendly: Boolean): Unit {
        return settings.setNeighborFriendly(isNeighborFriendly)
    }

    companion object {
        val bodyPartKeys = listOf("arms", "abs_core", "legs", "butt", "upper_body")
    }
}
