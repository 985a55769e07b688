/*
 * Maps the equipment feature between its stored and domain forms by converting each user equipment
 * entry by its id and type. List order and size carry over unchanged.
 */
package com.dradatro.android.sport.activities.repo.local.features

import com.dradatro.android.sport.activities.domain.features.EquipmentFeature
import com.dradatro.android.sport.activities.domain.features.UserEquipment

internal data class DbEquipmentFeature(val userEquipment: List<DbUserEquipment>)

internal fun DbEquipmentFeature.toDomain() = EquipmentFeature(userEquipment = userEquipment.map { it.toDomain() })

internal fun DbUserEquipment.toDomain() = UserEquipment(id = id, type = type)

internal fun EquipmentFeature.toLocal() = DbEquipmentFeature(userEquipment = userEquipment.map { it.toLocal() })

internal fun UserEquipment.toLocal() = DbUserEquipment(id = id, type = type)
