/*
 * Carries the single drawable resource the card shows as its background.
 */
package com.dradatro.android.socialfeed.feeditems.norvivio.presentation

import androidx.annotation.DrawableRes

data class NorviVioState(
    @DrawableRes val backgroundImageResId: Int
)
