/*
 * Implements EquipmentQueries by passing every call straight to the database's equipment queries,
 * and also exposes the exercise-to-equipment link queries from the same database. Both query
 * objects are read from Locator.instance.trainingDatabase once, when the store is built, and kept
 * in vals. Any later change to that database is not seen by an existing store. The repo writes
 * links through associationQueries inside transactions opened here.
 */
package com.dradatro.android.results.features.equipment

import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.exercise.DbEquipment
import com.dradatro.android.results.features.exercise.EquipmentQueries
import com.dradatro.android.results.features.exercise.ExerciseEquipmentAssociationQueries
import com.squareup.sqldelight.TransactionWithReturn
import com.squareup.sqldelight.TransactionWithoutReturn

/**
 * Forwards the equipment queries and exposes the exercise-equipment association queries,
 * so equipment and its associations can be updated together.
 */
class EquipmentStore : EquipmentQueries {
    val associationQueries: ExerciseEquipmentAssociationQueries =
        Locator.instance.trainingDatabase.exerciseEquipmentAssociationQueries
    val equipmentQueries: EquipmentQueries =
        Locator.instance.trainingDatabase.equipmentQueries


    override fun insert(equipment: DbEquipment) {
        equipmentQueries.insert(equipment)
    }

    override fun deleteById(id: String) {
        equipmentQueries.deleteById(id)
    }

    override fun selectAll() = equipmentQueries.selectAll()

    override fun transaction(
        noEnclosing: Boolean,
        body: TransactionWithoutReturn.() -> Unit
    ) {
        // Both transaction methods use equipmentQueries as the transacter, even when the body only
        // calls associationQueries.
        equipmentQueries.transaction(noEnclosing, body)
    }

    override fun <R> transactionWithResult(
        noEnclosing: Boolean,
        bodyWithReturn: TransactionWithReturn<R>.() -> R
    ): R {
        return equipmentQueries.transactionWithResult(noEnclosing, bodyWithReturn)
    }
}
