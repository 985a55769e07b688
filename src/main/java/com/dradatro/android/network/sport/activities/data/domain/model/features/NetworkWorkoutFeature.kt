/*
 * Maps a workout reference between its attributes form and the network model by copying the source
 * content's id and type field by field. Each side has its own WorkoutIdentifier type, so both
 * directions rebuild the nested identifier instead of sharing it.
 */
package com.dradatro.android.network.sport.activities.data.domain.model.features

import com.dradatro.android.network.sport.activities.data.attributes.features.WorkoutFeatureAttributes

data class NetworkWorkoutFeature(
    val sourceContent: WorkoutIdentifier
) {
    /**
     * Separate from the attributes identifier type, so the network model has no reference to
     * attributes classes.
     */
    data class WorkoutIdentifier(val id: String, val type: String)

    companion object {
        internal fun fromAttributes(attributes: WorkoutFeatureAttributes) =
            attributes.toNetworkFeature()
    }
}

fun NetworkWorkoutFeature.toAttributes() =
    WorkoutFeatureAttributes(
        WorkoutFeatureAttributes.WorkoutIdentifier(
            sourceContent.id,
            sourceContent.type
        )
    )

internal fun WorkoutFeatureAttributes.toNetworkFeature() =
    NetworkWorkoutFeature(
        NetworkWorkoutFeature.WorkoutIdentifier(
            sourceContent.id,
            sourceContent.type
        )
    )
