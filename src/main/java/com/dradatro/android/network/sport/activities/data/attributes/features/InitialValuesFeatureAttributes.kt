package com.dradatro.android.network.sport.activities.data.attributes.features

/**
 * Nothing here checks that endTime follows startTime or that pause and duration agree.
 */
data class InitialValuesFeatureAttributes(
    val startTime: Long,
    val endTime: Long,
    val pause: Long,
    val duration: Long,
    val distance: Float,
    val sportType: SportType
) : FeatureAttributes() {
    data class SportType(
        val id: String,
        val type: String
    )
}
