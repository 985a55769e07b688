/*
 * Query contract for equipment rows: insert, delete by id and select all, with transactions
 * inherited from Transacter.
 */
package com.dradatro.android.results.features.exercise

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface EquipmentQueries : Transacter {
    fun insert(equipment: DbEquipment)

    fun deleteById(id: String)

    fun selectAll(): Query<DbEquipment>
}
