/*
 * Converts group data between the stored and domain models in both directions. Each list converter
 * maps every group through the per-group converter in order, so the output has the same length as
 * the input, and id and type pass through unchanged.
 */
@file:JvmName("DbGroupsFeatureKt")

package com.dradatro.android.sport.activities.persistence.database.features

import com.dradatro.android.sport.activities.domain.features.GroupsFeature

fun DbGroupsFeature.toDomain(): GroupsFeature {
    return GroupsFeature(groups.map { it.toDomain() })
}

fun GroupsFeature.toLocal(): DbGroupsFeature {
    return DbGroupsFeature(groups.map { it.toLocal() })
}

fun DbGroupsFeature.Group.toDomain(): GroupsFeature.Group {
    return GroupsFeature.Group(
        id = id,
        type = type
    )
}

fun GroupsFeature.Group.toLocal(): DbGroupsFeature.Group {
    return DbGroupsFeature.Group(
        id = id,
        type = type
    )
}
