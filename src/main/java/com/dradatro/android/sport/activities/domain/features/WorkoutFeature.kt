package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.WorkoutFeatureAttributes

data class WorkoutFeature(
    val sourceContent: WorkoutIdentifier
) {
    data class WorkoutIdentifier(val id: String, val type: String)

    companion object {
        internal fun fromAttributes(attributes: WorkoutFeatureAttributes): WorkoutFeature =
            attributes.toDomain()
    }
}
