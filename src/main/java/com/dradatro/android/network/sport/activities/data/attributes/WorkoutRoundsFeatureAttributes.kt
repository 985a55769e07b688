/*
 * Splits a workout feature into an optional warm-up, a required main workout and an optional
 * stretching phase.
 */
package com.dradatro.android.network.sport.activities.data.attributes

data class WorkoutRoundsFeatureAttributes(
    val warmup: WarmupAttributes?,
    val workout: WorkoutAttributes,
    val stretching: StretchingAttributes?
) : SportActivityFeaturesAttributes()
