/*
 * An immutable snapshot that updateData renders; the no-argument constructor gives no exercises,
 * zero durations and recovery hidden.
 */
package com.dradatro.android.results.features.editworkout.list

import com.dradatro.android.results.features.workoutcreator.data.ExerciseItem

data class ExercisesEditState(
    val exercises: List<ExerciseItem>,
    val exerciseDurationSeconds: Int,
    val recoverySeconds: Int,
    val isRecoveryVisible: Boolean
) {
    constructor() : this(emptyList(), 0, 0, false)
}
