/*
 * Wires the exercise feature's dependencies: ExerciseStore and EquipmentStore are created through
 * singleton delegates and kept private, then handed to the repository implementations, which are
 * created through factory delegates.
 */
package com.dradatro.android.results.features.exercisev2

import com.dradatro.android.results.features.equipment.EquipmentStore
import com.dradatro.android.results.features.equipment.ExerciseWithEquipmentRepo
import com.dradatro.android.results.features.equipment.ExerciseWithEquipmentRepoImpl
import com.dradatro.android.util.di.ServiceLocator

/**
 * A [ServiceLocator] that provides access to exercise related resources.
 */
class ExerciseLocator : ServiceLocator() {
    private val exerciseStore: ExerciseStore by singleton { ExerciseStore() }
    private val equipmentStore: EquipmentStore by singleton { EquipmentStore() }

    val exerciseRepo: ExerciseRepo by factory { ExerciseRepoImpl(exerciseStore) }

    /**
     * Builds on the exerciseRepo delegate above, so equipment lookups read exercises through the
     * same ExerciseStore.
     */
    val exerciseWithEquipmentRepo: ExerciseWithEquipmentRepo by factory { ExerciseWithEquipmentRepoImpl(exerciseRepo, equipmentStore) }

    val regressionExercisesRepo: RegressionExercisesRepo by factory { RegressionExercisesRepoImpl() }
}
