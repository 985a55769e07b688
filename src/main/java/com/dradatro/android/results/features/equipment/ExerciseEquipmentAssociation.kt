/*
 * Pairs one exercise id with one equipment id, mapped from stored link rows.
 */
package com.dradatro.android.results.features.equipment

data class ExerciseEquipmentAssociation(
    val exerciseId: String,
    val equipmentId: String
)
