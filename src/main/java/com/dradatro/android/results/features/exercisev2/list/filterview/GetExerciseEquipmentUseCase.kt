/*
 * Loads all equipment from the repository on the io dispatcher and returns it with a no-equipment
 * entry added at index 0. The context and the repository are taken from Locator when the use case
 * is constructed.
 */
package com.dradatro.android.results.features.exercisev2.list.filterview

import android.content.Context
import com.dradatro.android.network.workouts.domain.Equipment
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.equipment.ExerciseWithEquipmentRepo
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.withContext

class GetExerciseEquipmentUseCase {
    private val context: Context = Locator.instance.appContext

    private val exerciseWithEquipmentRepo: ExerciseWithEquipmentRepo =
        Locator.exerciseLocator.exerciseWithEquipmentRepo

    suspend operator fun invoke(): List<Equipment> = withContext(RtDispatchers.io) {
        exerciseWithEquipmentRepo.getAllEquipment().let {
            it.toMutableList().apply {
                add(
                    0,
                    Equipment(NO_EQUIPMENT_FILTER_ID,
                        context.getString(R.string.equipment_filter_section_no_equipment),
                        "")
                )
            }
        }
    }

    companion object {
        /**
         * Id of the added entry, which lets a filter with this id resolve to the localized
         * no-equipment name.
         */
        const val NO_EQUIPMENT_FILTER_ID = "no_equipment_filter"
    }
}
