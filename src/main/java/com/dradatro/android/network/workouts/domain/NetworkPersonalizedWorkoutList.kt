/*
 * A named list of workout links for one user and locale, tagged with a UI section.
 */
package com.dradatro.android.network.workouts.domain

import java.util.Locale

data class NetworkPersonalizedWorkoutList(
    val id: String,
    val name: String,
    val locale: Locale,
    val userId: String,
    val items: List<NetworkWorkoutLink>,
    val uiSection: String
)
