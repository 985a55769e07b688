/*
 * Maps equipment features between stored and domain forms in both directions, delegating each list
 * entry to the per-item converters below, which copy id and type.
 */
@file:JvmName("DbEquipmentFeatureKt")

package com.dradatro.android.sport.activities.persistence.database.features

import com.dradatro.android.sport.activities.domain.features.EquipmentFeature
import com.dradatro.android.sport.activities.domain.features.UserEquipment

/**
 * Keeps the entry order, and an empty list maps to an empty list.
 */
internal fun DbEquipmentFeature.toDomain(): EquipmentFeature =
        EquipmentFeature(userEquipment.map(DbUserEquipment::toDomain))

internal fun EquipmentFeature.toLocal(): DbEquipmentFeature =
        DbEquipmentFeature(userEquipment.map(UserEquipment::toLocal))

internal fun DbUserEquipment.toDomain(): UserEquipment =
        UserEquipment(
            id,
            type
        )

internal fun UserEquipment.toLocal(): DbUserEquipment =
        DbUserEquipment(
            id,
            type
        )
