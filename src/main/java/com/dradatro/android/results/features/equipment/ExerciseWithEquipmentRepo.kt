/*
 * Declares how exercises are read and how their equipment links are kept in step with them.
 * Exercises are observed as a Flow or fetched by id, while saving or replacing an exercise also
 * updates the stored equipment and its links.
 */
package com.dradatro.android.results.features.equipment

import com.dradatro.android.network.workouts.domain.Equipment
import com.dradatro.android.results.features.exercisev2.Exercise
import kotlinx.coroutines.flow.Flow

interface ExerciseWithEquipmentRepo {
    fun getExercises(): Flow<List<Exercise>>

    fun getExerciseById(id: String): Exercise?

    fun replaceEquipment(exercise: Exercise, equipment: List<Equipment>)

    fun saveExercise(exercise: Exercise, equipment: List<Equipment>)

    fun getAssociations(): ArrayList<ExerciseEquipmentAssociation>

    suspend fun getAllEquipment(): List<Equipment>
}
