/*
 * Carries a featured workout promotion's locale, title, description, url and banner image as
 * non-null strings.
 */
package com.dradatro.android.network.workouts.data.featuredworkouts

import com.dradatro.android.network.base.data.Attributes

data class FeaturedWorkoutPromotionAttributes(
    val locale: String,
    val title: String,
    val description: String,
    val url: String,
    val bannerImage: String
) : Attributes()
