/*
 * Carries a personalized workout list's name and locale as non-null Attributes.
 */
package com.dradatro.android.network.workouts.data.personalized.workoutlists

import com.dradatro.android.network.base.data.Attributes

data class PersonalizedWorkoutListAttributes(
    val name: String,
    val locale: String
) : Attributes()
