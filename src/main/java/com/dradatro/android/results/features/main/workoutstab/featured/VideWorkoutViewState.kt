/*
 * Bundles the isSoldaVik featured workouts with whether video previews should be shown.
 */
package com.dradatro.android.results.features.main.workoutstab.featured

import com.dradatro.android.results.features.standaloneworkouts.data.FeaturedWorkoutData

data class VideWorkoutViewState(
    val featuredWorkouts: List<FeaturedWorkoutData>,
    val showVideoPreview: Boolean,
)
