/*
 * Holds an activity's groups as id and type pairs, built from network attributes through
 * fromAttributes.
 */
package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.GroupsFeatureAttributes

/**
 * Describes the groups of an activity
 */
data class GroupsFeature(val groups: List<Group>) {

    data class Group(
        val id:String,
        val type: String
    )

    companion object {
        internal fun fromAttributes(attributes: GroupsFeatureAttributes): GroupsFeature {
            return attributes.toDomain()
        }
    }
}
