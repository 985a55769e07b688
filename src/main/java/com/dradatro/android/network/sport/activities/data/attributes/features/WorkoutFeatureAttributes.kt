package com.dradatro.android.network.sport.activities.data.attributes.features

/**
 * @param sourceContent contains information of the used source content
 */
data class WorkoutFeatureAttributes(
    val sourceContent: WorkoutIdentifier
) : FeatureAttributes() {
    /**
     * Identifies the used source content by its id together with its type.
     */
    data class WorkoutIdentifier(
        val id: String,
        val type: String
    )
}
