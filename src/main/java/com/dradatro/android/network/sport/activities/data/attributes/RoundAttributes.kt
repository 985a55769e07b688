/*
 * A round groups an ordered list of exercise items as its sets.
 */
package com.dradatro.android.network.sport.activities.data.attributes

data class RoundAttributes(
    val sets: List<ExerciseItemAttributes>
)
