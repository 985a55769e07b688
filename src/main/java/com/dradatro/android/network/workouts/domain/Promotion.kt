/*
 * Carries a promotion's title, description, target URL and banner image URL.
 */
package com.dradatro.android.network.workouts.domain

data class Promotion(
        val title: String,
        val description: String,
        val url: String,
        val bannerImageUrl: String)
