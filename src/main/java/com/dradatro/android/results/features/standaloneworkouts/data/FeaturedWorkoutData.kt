package com.dradatro.android.results.features.standaloneworkouts.data

import com.dradatro.android.results.ui.Image

/**
 * POJO for featured workout.
 *
 * @property label the label of the featured workout
 * @property workoutId the identifier of the featured workout
 * @property description the description of the featured workout
 * @property image the image of the featured workout
 * @property isSoldaVik true if the workout is a video workout, false otherwise.
 */
data class FeaturedWorkoutData(
    val name: String?,
    val description: String?,
    val label: String? = null,
    val image: Image?,
    val workoutId: String?,
    val isSoldaVik: Boolean
)
