/*
 * Stored link row tying one exercise id to one equipment id; the repo maps it to
 * ExerciseEquipmentAssociation.
 */
package com.dradatro.android.results.features.exercise

data class LocalExerciseDbEquipmentAssociation(
    val exerciseId: String,
    val equipmentId: String
) {
    override fun toString(): String = """
    |LocalExerciseDbEquipmentAssociation [
    |  exerciseId: $exerciseId
    |  equipmentId: $equipmentId
    |]
    """.trimMargin()
}
