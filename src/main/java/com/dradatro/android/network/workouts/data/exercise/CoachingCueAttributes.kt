/*
 * Wraps the text of one coaching cue as its only field.
 */
package com.dradatro.android.network.workouts.data.exercise

data class CoachingCueAttributes(
        val text: String
)
