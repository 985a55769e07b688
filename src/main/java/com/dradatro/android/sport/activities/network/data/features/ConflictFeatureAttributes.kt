/*
 * Feature attributes with a conflict flag and an optional list of id and type references it
 * conflicts with.
 */
package com.dradatro.android.sport.activities.network.data.features

data class ConflictFeatureAttributes(
    val conflicting: Boolean,
    val conflictsWith: List<ConflictsWith>?,
) : FeatureAttributes() {

    class ConflictsWith(
        val id: String,
        val type: String,
    )
}
