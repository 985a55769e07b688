/*
 * Query contract for exercise-to-equipment link rows, with transactions inherited from Transacter.
 */
package com.dradatro.android.results.features.exercise

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface ExerciseEquipmentAssociationQueries : Transacter {
    fun deleteByExerciseId(exerciseId: String)

    fun selectAll(): Query<LocalExerciseDbEquipmentAssociation>

    /**
     * Yields a single Long; the repo reads it with executeAsOne and treats 0 as no remaining link.
     */
    fun countByEquipmentId(equipmentId: String): Query<Long>

    fun insert(dbEquipment: LocalExerciseDbEquipmentAssociation)
}
