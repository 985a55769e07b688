/*
 * Pairs a workout duration with its rounds; the rounds feature requires this part, while warm-up
 * and stretching are optional.
 */
package com.dradatro.android.network.sport.activities.data.attributes

data class WorkoutAttributes(
    val duration: Int,
    val rounds: List<RoundAttributes>
)
