/*
 * Holds a list of groups, each identified by an id string and a type string.
 */
package com.dradatro.android.sport.activities.network.data.features

data class GroupsFeatureAttributes(
    val groups: List<Group>
) : FeatureAttributes() {
    data class Group(
        val id: String,
        val type: String
    )
}
