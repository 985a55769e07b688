/*
 * Carries a standalone workout's attributes, where locale, premium, appropriateAtHome, name and
 * description must be supplied and non-null.
 */
package com.dradatro.android.network.workouts.data.standaloneworkouts

import com.dradatro.android.network.base.data.Attributes

data class StandaloneWorkoutAttributes(
    val locale: String,
    val premium: Boolean,
    val appropriateAtHome: Boolean,
    val minimumDuration: Int?,
    val maximumDuration: Int?,
    val duration: Int? = null,
    val name: String,
    val description: String,
    val bannerImage: String? = null,
    val sharingImage: String? = null,
    val stream: String? = null,
    val previewFrom: Int? = null,
    val previewTo: Int? = null
) : Attributes()
