/*
 * Models the setup screen state: Init carries nothing, while Loaded holds the background resource
 * and every current selection.
 */
package com.dradatro.android.results.features.workoutcreator.setup

import com.dradatro.android.network.workouts.domain.Equipment
import com.dradatro.android.results.features.exercisev2.BodyPart
import kotlin.time.Duration

sealed class CurrentValues {
    object Init : CurrentValues()
    /**
     * Body parts are kept as typed enum values here, while equipment and difficulties are kept as
     * plain values.
     */
    data class Loaded(
        val backgroundResourceId: Int,
        val selectedBodyParts: List<BodyPart>,
        val selectedDuration: Duration,
        val availableEquipment: List<Equipment>,
        val selectedEquipment: List<String>,
        val selectedDifficulties: List<Int>,
        val isNeighborFriendlySelected: Boolean
    ) :
        CurrentValues()
}
