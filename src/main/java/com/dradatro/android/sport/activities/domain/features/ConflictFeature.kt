/*
 * Holds whether something conflicts and, when the source lists them, which activities it conflicts
 * with; built from network attributes.
 */
package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.ConflictFeatureAttributes

data class ConflictFeature(
    val conflicting: Boolean,
    val conflictsWithSportActivities: List<ConflictingSportActivity>?
) {
    companion object {
        internal fun fromAttributes(attributes: ConflictFeatureAttributes): ConflictFeature = attributes.toDomain()
    }
}
