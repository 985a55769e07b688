/*
 * Holds a stored list of groups, each identified by an id and type pair.
 */
package com.dradatro.android.sport.activities.persistence.database.features

data class DbGroupsFeature(
    val groups: List<Group>
) {

    data class Group(
        val id: String,
        val type: String
    )
}
