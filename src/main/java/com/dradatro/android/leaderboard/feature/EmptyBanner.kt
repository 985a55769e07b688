/*
 * Describes an empty-list banner, hidden by default, with zero resource ids and no image.
 */
package com.dradatro.android.leaderboard.feature

import androidx.annotation.StringRes

data class EmptyBanner(
    val isVisible: Boolean = false,
    @StringRes val textResId: Int = 0,
    @StringRes val ctaResId: Int = 0,
    val imageUrl: String? = null
)
