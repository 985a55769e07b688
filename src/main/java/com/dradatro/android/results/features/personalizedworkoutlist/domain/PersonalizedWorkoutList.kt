/*
 * Holds one personalized list of workout links for a user, with its name, locale and UI section
 * label.
 */
package com.dradatro.android.results.features.personalizedworkoutlist.domain

import com.dradatro.android.results.features.workoutlist.domain.WorkoutLink
import java.util.Locale

data class PersonalizedWorkoutList(
    val id: String,
    val name: String,
    val locale: Locale,
    val userId: String,
    val items: List<WorkoutLink>,
    val uiSection: String
)
