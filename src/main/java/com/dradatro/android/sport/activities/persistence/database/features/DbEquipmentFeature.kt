/*
 * Stored equipment feature holding a non-null list of user equipment.
 */
package com.dradatro.android.sport.activities.persistence.database.features

data class DbEquipmentFeature(val userEquipment: List<DbUserEquipment>)
