/*
 * Carries a featured workout's localized text and promotion banner as nullable API attributes; the
 * label defaults to null.
 */
package com.dradatro.android.network.workouts.data.featuredworkouts

import com.dradatro.android.network.base.data.Attributes

data class FeaturedWorkoutAttributes(
    val locale: String?,
    val promotionBanner: String?,
    val name: String?,
    val description: String?,
    val label: String? = null,
) : Attributes()
