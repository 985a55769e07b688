/*
 * Holds what the indicator draws: an icon, a tint color resource and a progress fraction.
 */
package com.dradatro.android.login.registration.view

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.dradatro.android.results.lite.R

data class StrengthIndicatorData(
    @DrawableRes val indicatorIcon: Int,
    @ColorRes val indicatorColor: Int,
    val score: Float
) {
    /**
     * The defaults are a neutral icon with zero progress, used for empty input and errors.
     */
    constructor() : this(
        indicatorIcon = R.drawable.neutral_32,
        indicatorColor = R.color.adidas_color_adi_black_85_percent,
        score = 0f
    )
}
