/*
 * Maps groups between network attributes and the domain feature, copying id and type unchanged in
 * both directions.
 */
@file:JvmName("GroupsFeatureKt")

package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.GroupsFeatureAttributes

/**
 * List order is kept; an empty list gives an empty feature.
 */
internal fun GroupsFeatureAttributes.toDomain() = GroupsFeature(groups = groups.map {
    GroupsFeature.Group(id = it.id, type = it.type)
})

fun GroupsFeature.toAttributes() = GroupsFeatureAttributes(groups = groups.map {
    GroupsFeatureAttributes.Group(id = it.id, type = it.type)
})
