/*
 * Records whether an activity conflicts, listing conflicting entries by id and type in a nullable
 * list.
 */
package com.dradatro.android.network.sport.activities.data.attributes.features

data class ConflictFeatureAttributes(
    val conflicting: Boolean,
    val conflictsWith: List<ConflictsWith>?
) : FeatureAttributes() {
    class ConflictsWith(
        val id: String,
        val type: String
    )
}
