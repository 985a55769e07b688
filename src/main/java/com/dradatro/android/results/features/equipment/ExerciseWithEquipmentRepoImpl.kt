/*
 * Combines ExerciseRepo with EquipmentStore. Reads go straight to the exercise repository, while
 * writes also keep equipment rows and exercise-to-equipment links up to date. Saving a published
 * exercise inserts its equipment and its links in two separate transactions. Saving an unpublished
 * exercise, or replacing one, clears that exercise's links and deletes any passed equipment that
 * no longer has a link.
 */
package com.dradatro.android.results.features.equipment

import com.dradatro.android.network.workouts.domain.Equipment
import com.dradatro.android.results.db.suspendAsList
import com.dradatro.android.results.features.exercise.DbEquipment
import com.dradatro.android.results.features.exercise.LocalExerciseDbEquipmentAssociation
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import kotlinx.coroutines.flow.Flow

class ExerciseWithEquipmentRepoImpl(
    private val exerciseRepo: ExerciseRepo,
    private val equipmentStore: EquipmentStore
) : ExerciseWithEquipmentRepo {

    override fun getExercises(): Flow<List<Exercise>> {
        return exerciseRepo.observeExercises()
    }

    override fun getExerciseById(id: String): Exercise? {
        return exerciseRepo.getExerciseByIdBlocking(id)
    }

    /**
     * Deletes the exercise record, then clears its links; the equipment list is used only to
     * decide which equipment rows to delete, and nothing is inserted.
     */
    override fun replaceEquipment(exercise: Exercise, equipment: List<Equipment>) {
        val exerciseId = exercise.exerciseId
        exerciseRepo.deleteExercise(exerciseId)
        updateAssociations(exercise, equipment)
    }

    override fun saveExercise(exercise: Exercise, equipment: List<Equipment>) {
        exerciseRepo.saveExercise(exercise)
        // Equipment rows are stored with the exercise's locale, and they are inserted before the
        // links that name their ids.
        if (exercise.published) {
            equipmentStore.transaction {
                equipment.forEach { eq ->
                    equipmentStore.insert(
                        DbEquipment(
                            eq.id,
                            eq.name,
                            exercise.locale
                        )
                    )
                }
            }
            // Runs as its own transaction, separate from the equipment inserts above.
            equipmentStore.transaction {
                equipment.forEach { eq ->
                    equipmentStore.associationQueries.insert(
                        LocalExerciseDbEquipmentAssociation(
                            exercise.exerciseId,
                            eq.id
                        )
                    )
                }
            }
        } else {
            // Unpublished exercises lose every link, and each passed equipment with no remaining
            // link is removed.
            updateAssociations(exercise, equipment)
        }
    }

    override fun getAssociations(): ArrayList<ExerciseEquipmentAssociation> {
        // executeAsList runs the query on the calling thread; the rows are copied into an
        // ArrayList to match the declared return type.
        return equipmentStore.associationQueries.selectAll().executeAsList().map {
            ExerciseEquipmentAssociation(exerciseId = it.exerciseId, equipmentId = it.equipmentId)
        }.toCollection(ArrayList())
    }

    override suspend fun getAllEquipment(): List<Equipment> {
        // Each row maps positionally to Equipment(id, localizedName, locale).
        return equipmentStore.selectAll().suspendAsList { e ->
            Equipment(
                e.id,
                e.localizedName,
                e.locale
            )
        }
    }

    // Removes the exercise's associations, then deletes the given equipment that is no longer associated anywhere
    private fun updateAssociations(exercise: Exercise, equipment: List<Equipment>) {
        val exerciseId = exercise.exerciseId
        // Only the delete runs inside the transaction; the counts below are read afterwards, so
        // the links just removed are not counted.
        equipmentStore.transaction {
            equipmentStore.associationQueries.deleteByExerciseId(exerciseId)
        }
        equipment.forEach { eq ->
            val equipmentCount =
                equipmentStore.associationQueries.countByEquipmentId(eq.id).executeAsOne()
            // Example: equipment E linked to this exercise and one other counts 1 after the
            // delete, so E stays; if E was linked only here, it counts 0 and E's row is deleted.
            if (equipmentCount == 0L) {
                equipmentStore.deleteById(eq.id)
            }
        }
    }
}
