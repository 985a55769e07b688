/*
 * Holds an equipment record's id and type as plain strings.
 */
package com.dradatro.android.sport.activities.persistence.database.features

data class DbUserEquipment(
    val id: String,
    val type: String,
)
