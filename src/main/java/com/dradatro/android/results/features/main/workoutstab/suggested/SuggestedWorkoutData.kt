/*
 * Immutable holder for one suggested workout's title, duration text and background image.
 */
package com.dradatro.android.results.features.main.workoutstab.suggested

import com.dradatro.android.results.ui.Image

data class SuggestedWorkoutData(
    val title: String?,
    val estimatedDuration: String?,
    val backgroundImage: Image?
)
