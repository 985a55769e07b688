/*
 * Domain model for a featured workout, holding display text, a banner URL, a workout URL, a
 * relationship id and a label, all nullable.
 */
package com.dradatro.android.network.workouts.domain

data class FeaturedWorkout(
    val name: String?,
    val description: String?,
    val promotionBannerUrl: String?,
    val featuredWorkoutRelationshipId: String?,
    val standaloneWorkoutUrl: String?,
    val label: String?,
)
