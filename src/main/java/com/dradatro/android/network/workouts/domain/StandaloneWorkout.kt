/*
 * Holds a standalone workout's text, image URLs, premium and at-home flags, duration range,
 * optional stream and preview bounds, promotions and rounds as one immutable value.
 */
package com.dradatro.android.network.workouts.domain

data class StandaloneWorkout(
    val id: String,
    val type: String,
    val name: String,
    val description: String,
    val bannerImageUrl: String?,
    val sharingImageUrl: String?,
    val isPremiumOnly: Boolean,
    val isAppropriateAtHome: Boolean,
    val durationFrom: Int,
    val durationTo: Int,
    val stream: String?,
    val previewFrom: Int?,
    val previewTo: Int?,
    val promotions: List<Promotion>,
    val rounds: List<Round>
)
