/*
 * Badge display settings, with the placeholder drawable fixed to one error image.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import com.dradatro.android.results.lite.R

data class BadgeImage private constructor(
    val showBadge: Boolean,
    val badgeImageUrl: String?,
    val wasAchieved: Boolean,
    val placeholder: Int,
) {
    /**
     * This is the only public constructor, and it always sets placeholder to image_badge_error.
     */
    constructor(
        badgeImageUrl: String?,
        showBadge: Boolean,
        wasAchieved: Boolean,
    ) : this(showBadge, badgeImageUrl, wasAchieved, R.drawable.image_badge_error)
}
